/*
 * Captures the generic type List<Board> so Gson can parse a JSON array into boards.
 */
package pdb.app.profilebase.board.explore

import com.google.gson.reflect.TypeToken
import pdb.app.repo.board.Board

class BoardListToken: TypeToken<List<Board>>()
