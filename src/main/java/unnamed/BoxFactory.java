package unnamed;

public final class BoxFactory extends lbf {
    public static final BoxFactory INSTANCE = new BoxFactory();

    @Override
    public final acf b(String type, byte[] payload, String parent) {
        if ("moov".equals(type)) {
            return new ccf();
        }
        if ("".equals(type)) {
            return new dcf();
        }
        return new ecf(type);
    }
}
