/*
 * Holds a mutable point whose coordinates are exact BigDecimal expansions of the given doubles.
 */
package paper.point;

import java.math.BigDecimal;

public class Point2 {
    public BigDecimal x;
    public BigDecimal y;
    public Point2 (double a_x, double a_y){
        this.x = new BigDecimal(a_x);
        this.y = new BigDecimal(a_y);
    }
    
}
