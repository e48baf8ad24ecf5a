/*
 * Stand-in for ksoap2's SoapEnvelope, which no registry reached here serves. Written from the
 * calls of the app's dao classes and the SOAP 1.1 envelope format: it holds the outgoing body and
 * the return value read from the reply.
 */
package org.ksoap2;

/**
 * Lacks the library's parse and write methods and its VER11 and VER12 constants.
 */
public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request's body element, a SoapObject. */
    public Object bodyOut;
    /** What the reply's body held: the text of the response element's first child. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
