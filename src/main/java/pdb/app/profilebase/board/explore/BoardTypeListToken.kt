/*
 * Captures the generic type List<BoardType> so Gson can parse a JSON array into board types.
 */
package pdb.app.profilebase.board.explore

import com.google.gson.reflect.TypeToken
import pdb.app.repo.board.BoardType

class BoardTypeListToken: TypeToken<List<BoardType>>()
