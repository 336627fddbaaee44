package crypto

/**
 * Hidden-string codec: no decoder is written here, so every call returns the text it is given,
 * still encoded.
 */
object HexCodec {
    @JvmStatic
    fun hexToString2(hex: String) = hex

    @JvmStatic
    fun hexToStrSpecial2(hex: String) = hex

    @JvmStatic
    fun decode(hex: String) = hex

    @JvmStatic
    fun decrypt(hex: String) = hex
}

typealias HexUtil = HexCodec
