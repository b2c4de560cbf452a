/*
 * ByteAccess view over a ByteString: byteAt and size forward straight to the wrapped delegate,
 * along with its index checks.
 */
package unnamed;

import com.google.protobuf.ByteString;

public final class DelegatingBytes implements ByteAccess
{
  public final ByteString delegate;

  public DelegatingBytes(ByteString paramBaseNode)
  {
    delegate = paramBaseNode;
  }

  @Override
  public final byte byteAt(int paramInt)
  {
    return delegate.byteAt(paramInt);
  }

  @Override
  public final int size()
  {
    return delegate.size();
  }
}
