/*
 * Abstract AbstractStub subclass constructed from a StubContext.
 */
package unnamed;

public abstract class BaseClientStub extends AbstractStub {
    public BaseClientStub(StubContext context) {
    }
}
