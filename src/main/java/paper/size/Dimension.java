/*
 * Wraps one decimal value, with four preset sizes as shared constants.
 */
package paper.size;

import java.math.BigDecimal;

/**
 * A dimension value, stored as a BigDecimal.
 */
public class Dimension {

	public final static Dimension tiny = new Dimension(108.0);
	public final static Dimension small = new Dimension(102.0);
	public final static Dimension medium = new Dimension(96.0);
	public final static Dimension large = new Dimension(90.8333);

	public final BigDecimal value;

	public Dimension(double value) {
		// valueOf goes through the double's shortest string form, so 90.8333 stays 90.8333 instead
		// of becoming its long binary expansion.
		this.value = BigDecimal.valueOf(value);
	}
}
