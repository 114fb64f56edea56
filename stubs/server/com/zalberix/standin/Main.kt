// Stand-in for the company HR REST API (replaces the real server for local runs); not the real
// server. Start: system property standin.port (default 8088); runs until the process is killed.
package com.zalberix.standin

fun main() {
    val port = System.getProperty("standin.port")?.toIntOrNull() ?: 8088
    val standIn = ApiStandIn(port).start()
    println("API stand-in listening at ${standIn.baseUrl}")
    Thread.currentThread().join()
}
