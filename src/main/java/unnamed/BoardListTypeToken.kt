/*
 * Captures the generic type List<Board> so Gson can deserialize board lists.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import pdb.app.repo.board.Board

class BoardListTypeToken : TypeToken<List<Board>>()
