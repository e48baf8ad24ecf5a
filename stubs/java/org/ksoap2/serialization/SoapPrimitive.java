/*
 * Stand-in for ksoap2's SoapPrimitive (see stubs/ in README): a plain text value from a SOAP reply.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    /**
     * Takes no namespace or name, unlike ksoap2's three-argument constructor.
     */
    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
