/*
 * Holds three booleans fixed at construction and exposes each one through a static getter that
 * reads it from the instance passed in, so a null argument throws NullPointerException.
 */
package unnamed;

public final class FlagTriple {
	public final boolean firstFlag;
	public final boolean secondFlag;
	public final boolean thirdFlag;

	public FlagTriple(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean unusedFlag) {
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.thirdFlag = thirdFlag;
	}

	public static boolean getFirstFlag(FlagTriple obj) {
		return obj.firstFlag;
	}

	public static boolean getSecondFlag(FlagTriple obj) {
		return obj.secondFlag;
	}

	public static boolean getThirdFlag(FlagTriple obj) {
		return obj.thirdFlag;
	}
}
