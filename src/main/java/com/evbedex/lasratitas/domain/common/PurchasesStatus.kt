/*
 * Marks a purchase operation as still loading, failed, or successful.
 */
package com.evbedex.lasratitas.domain.common

enum class PurchasesStatus { Loading, Failed, Success }
