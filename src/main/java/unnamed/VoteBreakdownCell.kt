/*
 * Holds vote breakdown data. displayBreakdowns defaults to every item when isExpend is true, else
 * to the first four.
 */
package unnamed

data class VoteBreakdownCell(val breakdowns: List<BreakdownItem>, val showHot : Boolean,val aboutLink : String = "",val countStr : String = "",  val name : String, val isExpend:Boolean = false, val displayBreakdowns : List<BreakdownItem> = if(isExpend) breakdowns else breakdowns.take(4) ) {


}
