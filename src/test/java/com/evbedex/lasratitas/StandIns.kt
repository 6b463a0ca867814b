package com.evbedex.lasratitas

import java.io.File
import standin.StandInServers

/**
 * The stand-in servers of stubs/standin, started once for the tests of this JVM; a test class asks
 * for them before the app starts, so that AppConfig points the app at them.
 */
object StandIns {
    val servers by lazy { StandInServers(File("../stubs/standin/catalogue.json")).start() }
}
