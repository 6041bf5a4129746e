// Stand-in for Firebase Messaging's MessagingClientEventExtension
// (com.google.firebase:firebase-messaging), a delivery report for Google's logging service, which
// cannot work here. The app's code only names its type.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEventExtension {
}
