package unnamed;

public final class DelegatingBytes implements ByteAccess
{
  public final BaseNode delegate;

  public DelegatingBytes(BaseNode paramBaseNode)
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
