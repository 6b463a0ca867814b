/*
 * Declares an empty class with no members or behavior.
 */
package com.evbedex.lasratitas.domain.notification

class NotificationDownload
