// Stand-in for Firebase Messaging's internal GmsRpc (com.google.firebase:firebase-messaging), the
// client of Google Play services' registration calls, which cannot work here. The app's code only
// names the type of the object whose registration reply it reads.
package com.google.firebase.messaging;

public class GmsRpc {
}
