// Stand-in for Firebase Messaging's ProtoEncoderDoNotUse (com.google.firebase:firebase-messaging),
// the encoder of the delivery reports sent to Google's logging service, which cannot work here. A
// MessagingClientEventExtension carries no fields in this stand-in, so it encodes to no bytes.
package com.google.firebase.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEventExtension;

import java.io.IOException;
import java.io.OutputStream;

public final class ProtoEncoderDoNotUse {
    public static final ProtoEncoderDoNotUse ENCODER = new ProtoEncoderDoNotUse();

    private ProtoEncoderDoNotUse() {
    }

    public void encode(MessagingClientEventExtension message, OutputStream output) throws IOException {
    }
}
