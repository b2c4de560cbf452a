/*
 * Protobuf-lite style message holding name, title, a DetailsValue and an int mode. A single
 * default instance is registered in the static block and serves builders and the parser, which is
 * created on first request. Each static setter writes into the given instance and sets its own
 * bitField bit: 1 for mode, 2 for name, 8 for details.
 */
package unnamed;

import com.google.protobuf.Parser;

public final class SettingsProto extends GeneratedMessage implements MessageInfoProvider {

    private static final SettingsProto defaultInstance;
    private static volatile Parser parser;
    private int bitField;
    private String name = "";
    private String title = "";
    private DetailsValue details;
    private int mode;

    public static SettingsBuilder3 newBuilder() {
        return (SettingsBuilder3) defaultInstance.createBuilder();
    }

    public static SettingsProto getDefaultInstance() {
        return defaultInstance;
    }

    // setters
    public static void setName(SettingsProto proto, String name) {
        // getClass() throws NullPointerException for a null name before bitField or the field
        // changes.
        name.getClass();
        proto.bitField |= 2;
        proto.name = name;
    }

    public static void setDetails(SettingsProto proto, DetailsValue details) {
        // Same null check as setName, done before the field is replaced.
        details.getClass();
        proto.details = details;
        proto.bitField |= 8;
    }

    // Always stores 1; the argument is not used.
    public static void setMode(SettingsProto proto, int mode) {
        proto.mode = 1;
        proto.bitField |= 1;
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke method, Object arg0, Object arg1) {
        // Ordinals 0 to 6 are handled as in ConfigProto.dynamicMethod, except that case 2 includes
        // SettingsDefaults.defaultValue among the message-info objects.
        switch (method.ordinal()) {
		case 0: {
			return Byte.valueOf((byte)1);
		}
		case 1: {
			return null;
		}
		case 2: {
			Object[] objects = { "", "", SettingsDefaults.defaultValue, "", "", "" };
			return GeneratedMessage.newMessageInfo(defaultInstance, "", objects);
		}
		case 3: {
			return new SettingsProto();
		}
		case 4: {
			return new SettingsBuilder3(null);
		}
		case 5: {
			return defaultInstance;
		}
		case 6: {
			Parser parser = SettingsProto.parser;
			if(null != parser) return parser;
			// Under the class lock the field is read again, so two racing threads never both
			// install a parser; volatile makes the stored parser visible to other threads.
			synchronized(SettingsProto.class) {
			parser = SettingsProto.parser;
			if(parser == null) {
				parser = new ReflectionParser(defaultInstance);
				SettingsProto.parser = parser;
			}
			}
			return parser;
		}
		}
		throw new UnsupportedOperationException();
    }

    static {
        defaultInstance = new SettingsProto();
        GeneratedMessage.registerDefaultInstance(SettingsProto.class, defaultInstance);
    }
}
