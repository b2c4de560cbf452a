/*
 * Abstract fluent builder that sets a name and value, then builds a RequestSpec.
 */
package unnamed;

public abstract class RequestBuilder3 {
    public abstract RequestSpec build();

    public abstract RequestBuilder3 setName(String str);

    public abstract RequestBuilder3 setValue(String str);
}
