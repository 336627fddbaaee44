/*
 * An exception type that carries only a message, with no cause.
 */
package com.dalretec.weichatpro2.crash

class LogException(
    message: String
) : Exception(message)
