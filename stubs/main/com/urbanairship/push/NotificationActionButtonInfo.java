// Stand-in for the Airship SDK's NotificationActionButtonInfo (not served here): the button a
// notification action came from; the app reads nothing from it.
package com.urbanairship.push;

public class NotificationActionButtonInfo {
}
