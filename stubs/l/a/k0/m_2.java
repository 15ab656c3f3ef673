// Stands in for the streams backport's StringBuilder-appending combiner used by joining collectors.
package l.a.k0;

import java.util.function.BinaryOperator;

public final class m_2 {
    public static final BinaryOperator<StringBuilder> a = StringBuilder::append;
}
