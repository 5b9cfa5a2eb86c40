/*
 * Declares a writer contract whose append methods return a DataWriter so calls can be chained,
 * while flush, writeTo and putFlag return nothing.
 */
package unnamed;

import java.io.OutputStream;

public interface DataWriter {
    DataWriter appendPair(String key, String value);
    DataWriter appendTriple(String first, String encoding, String data);
    void flush();
    void writeTo(OutputStream stream, String label);
    void putFlag(String stype, Boolean flag);
    DataWriter appendAttribute(String key, String value);
}
