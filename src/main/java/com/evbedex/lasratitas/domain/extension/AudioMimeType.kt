/*
 * An empty class with no properties, methods or constructor parameters.
 */
package com.evbedex.lasratitas.domain.extension

class AudioMimeType
