/*
 * Holds one JSON primitive, a boolean, number or string, and converts between these kinds when
 * asked. Strings read as numbers parse lazily. Equality compares numbers by value across Java
 * number types, and hashCode follows the same integral and floating split.
 */
package json;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends JsonElement {

  public final Object value;

  public PrimitiveValue(Boolean v) {
    Objects.requireNonNull(v);
    value = v;
  }

  public PrimitiveValue(Number n) {
    Objects.requireNonNull(n);
    value = n;
  }

  public PrimitiveValue(String s) {
    Objects.requireNonNull(s);
    value = s;
  }

  public static boolean isIntegral(PrimitiveValue el) {
    if (el.value instanceof Number) {
      // Only these five types count. A number held as a string becomes a LazilyParsedNumber and is
      // never integral.
      Number n = el.numberValue(); return n instanceof BigInteger || n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte;
    } else {
      return false;
    }
  }

  public boolean booleanValue() {
    // Non-boolean values go through Boolean.parseBoolean, which ignores case, so "TRUE" gives true
    // while the number 1 gives false.
    return value instanceof Boolean ? (boolean)value : Boolean.parseBoolean(stringValue());
  }

  public Number numberValue() {
    return value instanceof String ? new LazilyParsedNumber((String)value) : (Number)value;
  }

  public String stringValue() {
    return value instanceof Number ? numberValue().toString() : value instanceof Boolean ? value.toString() : (String)value;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PrimitiveValue.class != o.getClass()) return false;

    PrimitiveValue that = (PrimitiveValue)o;
    if (value == null) return that.value == null;
    // Both integral: Integer 5 and Long 5 compare as longs and are equal.
    if (isIntegral(this) && isIntegral(that)) return this.numberValue().longValue() == that.numberValue().longValue();
    if (value instanceof Number && that.value instanceof Number) {
      double a = numberValue().doubleValue();
      double b = that.numberValue().doubleValue();
      // Otherwise Integer 5 and Double 5.0 both become 5.0 and are equal. The a != a test is true
      // only for NaN, so two NaNs count as equal.
      return a == b || a != a && b != b;
    } else return value.equals(that.value);
  }

  @Override
  public int hashCode() {
    if (value == null) return 31;
    if (!isIntegral(this) && !(value instanceof Number)) return value.hashCode();
    // Integral values hash their long value, and other numbers hash the bits of their double
    // value. The high and low halves are XORed, so 5 hashes to 5.
    long c = isIntegral(this) ? this.numberValue().longValue() : Double.doubleToLongBits(this.numberValue().doubleValue());
    return (int)(c ^ (c >>> 32));
  }

  @Override
  public PrimitiveValue deepCopy() {
    // The same instance is returned; value is final and set once in the constructor.
    return this;
  }
}
