/*
 * Abstract fluent builder that sets a key and limit, then builds a Query.
 */
package unnamed;

public abstract class QueryBuilder {
    public abstract Query build();

    public abstract QueryBuilder setKey(String str);

    public abstract QueryBuilder setLimit(int i);
}
