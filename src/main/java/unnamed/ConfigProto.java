/*
 * Protobuf-lite style message with a ConfigValue field and a name string, built around one default
 * instance that the static block creates and registers. Builders come from that instance, and
 * parseFrom uses it as the prototype. dynamicMethod answers requests by the ordinal of
 * MethodToInvoke and creates the parser on first request. The static setters write straight into
 * the instance they are given.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

public final class ConfigProto extends GeneratedMessage implements MessageInfoProvider {

	private static final ConfigProto defaultInstance;
	private static volatile Parser parser;
	private int bitField;
	/**
	 * Null until setConfig runs; bit 1 of bitField records that it was set.
	 */
	private ConfigValue config;
	private String name = "";

	public ConfigProto() {
	}

	public static ConfigBuilder newBuilder() {
		return ((ConfigBuilder) defaultInstance.createBuilder());
	}

	public static ConfigProto getDefaultInstance() {
		return defaultInstance;
	}

	public static ConfigProto getInstance() {
		return defaultInstance;
	}

	public static ConfigProto parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
		return (ConfigProto) GeneratedMessage.parseFrom(defaultInstance, input, extensionRegistry);
	}

	public final ConfigValue getConfig() {
		// Never returns null: an unset field reads as ConfigValue.getDefaultInstance().
		return config == null ? ConfigValue.getDefaultInstance() : config;
	}

	public static void setConfig(ConfigProto proto, ConfigValue config) {
		// getClass() throws NullPointerException on a null argument before any field changes.
		config.getClass();
		proto.config = config;
		proto.bitField |= 1;
	}

	public static void setName(ConfigProto proto, String name) {
		// Same null check as setConfig, but no bitField bit is set for the name.
		name.getClass();
		proto.name = name;
	}

	public final java.lang.String getName() {
		return name;
	}

	@Override
	public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
		switch (method.ordinal()) {
		case 0: {
			// The ordinals handled are 0 to 6; any other one falls through to
			// UnsupportedOperationException.
			return Byte.valueOf((byte) 1);
		}
		case 1: {
			return null;
		}
		case 2: {
			Object[] objects = { "", "", "" };
			return GeneratedMessage.newMessageInfo(defaultInstance, "", objects);
		}
		case 3: {
			return new ConfigProto();
		}
		case 4: {
			return new ConfigBuilder(null);
		}
		case 5: {
			return defaultInstance;
		}
		case 6: {
			Parser parser = ConfigProto.parser;
			if (null != parser)
				return parser;
			// The volatile field lets a thread that already sees a parser skip the lock. The
			// recheck inside the lock keeps two racing threads from each installing one.
			synchronized (ConfigProto.class) {
				parser = ConfigProto.parser;
				if (parser == null) {
					parser = new ReflectionParser(defaultInstance);
					ConfigProto.parser = parser;
				}
			}
			return parser;
		}
		}
		throw new UnsupportedOperationException();
	}

	/**
	 * ConfigProto's numbered Type enum, whose constants no source holds; forNumber finds a constant
	 * by its number (null for a number that none has), as NonNullEnumChecker asks.
	 */
	public enum Type {
		;

		private final int number;

		Type(int number) {
			this.number = number;
		}

		public static Type forNumber(int number) {
			for (Type value : values()) {
				if (value.number == number) {
					return value;
				}
			}
			return null;
		}
	}

	static {
		defaultInstance = new ConfigProto();
		GeneratedMessage.registerDefaultInstance(ConfigProto.class, defaultInstance);
	}
}
