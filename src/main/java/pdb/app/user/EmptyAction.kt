/*
 * A shared no-argument function object whose invocation does nothing.
 */
package pdb.app.user

object EmptyAction : () -> Unit {

    /**
     * do nothing
     */
    fun doNothing() {


    }

    override fun invoke() = doNothing()
}
