package unnamed;

public interface ChannelSource extends ScopeOwner, ValueSink {
    ValueSink getChannel();
}
