/*
 * Stand-in for ksoap2's SoapSerializationEnvelope (see stubs/ in README): the envelope that the
 * dao classes fill and read back.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The reply's return value, or null when the reply held none. */
    public Object getResponse() {
        // Returns bodyIn whole, whereas ksoap2 unwraps its first property.
        return bodyIn;
    }
}
