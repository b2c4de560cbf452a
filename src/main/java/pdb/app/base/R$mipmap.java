package pdb.app.base;

/**
 * Launcher icon IDs, with type byte 0x10, resolved per screen density at runtime.
 */
public final class R$mipmap {
  private R$mipmap() {
  }

  public static final int ic_logo = 0x7f100000;

  public static final int ic_logo_foreground = 0x7f100001;

  public static final int ic_logo_round = 0x7f100002;
}
