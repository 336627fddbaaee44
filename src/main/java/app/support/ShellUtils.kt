package app.support

/**
 * Runs a command line in a shell (su when isRoot) and returns its exit code and output.
 */
object ShellUtils {
    class CommandResult(val exitCode: Int, val successMsg: String)

    @JvmStatic
    fun exec(command: String, isRoot: Boolean): CommandResult {
        val process = ProcessBuilder(if (isRoot) "su" else "sh").redirectErrorStream(true).start()
        process.outputStream.bufferedWriter().use { it.write(command + "\nexit\n") }
        val output = process.inputStream.bufferedReader().use { it.readText() }
        return CommandResult(process.waitFor(), output)
    }
}
