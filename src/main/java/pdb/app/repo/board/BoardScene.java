/*
 * Adds static helpers for BoardScene implementors that forward loading, emptiness and position
 * reads and writes to BoardState's default implementations, so each result comes from the
 * BoardState defaults and not from code of BoardScene's own.
 */
package pdb.app.repo.board;

import unnamed.BoardState;

public interface BoardScene extends BoardState {

    public static abstract class BoardSceneDefaults {

        public static boolean isLoading(BoardScene boardScene) {
            return BoardState.DefaultImpls.isLoading(boardScene);
        }

        public static boolean isEmpty(BoardScene boardScene) {
            return BoardState.DefaultImpls.isEmpty(boardScene);
        }

        public static void setPosition(BoardScene boardScene, int i) {
            BoardState.DefaultImpls.setPosition(boardScene, i);
        }

        public static int getPosition(BoardScene boardScene) {
            return BoardState.DefaultImpls.getPosition(boardScene);
        }
    }
    }
