// Stand-in for the media behind the stream URLs (Xtream /live/, /movie/, /series/ and the seed's
// stream_url / mpd_url) and for the artwork URLs: everything is written here, nothing is fetched.
// HLS = playlists of 10-second MP3 segments (silent MPEG-1 Layer III frames with the ID3 timestamp
// that packed-audio HLS expects); progressive files = the same silent MP3 frames, Range-aware;
// DASH = a ClearKey-tagged manifest with fragmented-MP4 AAC segments (silent frames) and an English WebVTT
// subtitle track; images = one-colour PNGs.
package standin

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.OutputStream
import java.util.zip.CRC32
import java.util.zip.Deflater

object MediaFiles {
    const val SEGMENT_SEC = 10
    /** MPEG-1 Layer III, 32 kbit/s, 48 kHz, mono: 144 * 32000 / 48000 = 96 bytes per 1152-sample frame. */
    private val FRAME: ByteArray = ByteArray(96).also {
        it[0] = 0xFF.toByte(); it[1] = 0xFB.toByte(); it[2] = 0x14; it[3] = 0xC4.toByte()
        // Side info (17 bytes) and main data stay zero: part2_3_length 0, i.e. a silent frame.
    }
    private const val FRAME_MS = 24.0

    /** Frames needed for [seconds] of audio. */
    private fun frames(seconds: Int) = Math.ceil(seconds * 1000 / FRAME_MS).toLong()

    /** Byte size of a progressive file of [seconds]. */
    fun progressiveLength(seconds: Int): Long = frames(seconds) * FRAME.size

    /** Writes bytes [from, to] (inclusive) of the periodic frame stream. */
    fun writeProgressive(out: OutputStream, from: Long, to: Long) {
        var pos = from
        val buf = ByteArray(64 * 1024)
        while (pos <= to) {
            val n = minOf(buf.size.toLong(), to - pos + 1).toInt()
            for (i in 0 until n) buf[i] = FRAME[((pos + i) % FRAME.size).toInt()]
            out.write(buf, 0, n)
            pos += n
        }
    }

    /** One HLS segment: ID3 PRIV transport-stream timestamp (90 kHz) of [startSec], then silent frames. */
    fun segment(startSec: Long): ByteArray {
        val owner = "com.apple.streaming.transportStreamTimestamp".toByteArray(Charsets.ISO_8859_1)
        val frame = ByteArrayOutputStream().apply {
            write(owner); write(0)
            DataOutputStream(this).writeLong((startSec * 90_000L) and 0x1FFFFFFFFL)
        }.toByteArray()
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        d.write("ID3".toByteArray()); d.write(byteArrayOf(4, 0, 0))
        d.write(syncSafe(10 + frame.size))
        d.write("PRIV".toByteArray()); d.write(syncSafe(frame.size)); d.write(byteArrayOf(0, 0)); d.write(frame)
        repeat(frames(SEGMENT_SEC).toInt()) { d.write(FRAME) }
        return out.toByteArray()
    }

    private fun syncSafe(n: Int) = byteArrayOf(
        ((n shr 21) and 0x7F).toByte(), ((n shr 14) and 0x7F).toByte(), ((n shr 7) and 0x7F).toByte(), (n and 0x7F).toByte())

    /**
     * A media playlist whose segments are [segBase]/<n>.mp3. Live ([totalSec] null): a 5-segment
     * window ending at [nowMs], sequence numbers counted from the epoch so the window slides. VOD:
     * every segment of [totalSec] and ENDLIST.
     */
    fun hlsPlaylist(segBase: String, totalSec: Int?, nowMs: Long): String {
        val sb = StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$SEGMENT_SEC\n")
        val range = if (totalSec == null) {
            val last = nowMs / 1000 / SEGMENT_SEC
            sb.append("#EXT-X-MEDIA-SEQUENCE:${last - 4}\n")
            (last - 4)..last
        } else {
            sb.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n")
            0L until (totalSec + SEGMENT_SEC - 1L) / SEGMENT_SEC
        }
        for (n in range) {
            val len = if (totalSec == null) SEGMENT_SEC else minOf(SEGMENT_SEC.toLong(), totalSec - n * SEGMENT_SEC).toInt()
            sb.append("#EXTINF:$len.0,\n$segBase/$n.mp3\n")
        }
        if (totalSec != null) sb.append("#EXT-X-ENDLIST\n")
        return sb.toString()
    }

    /**
     * A live DASH manifest announcing ClearKey (cenc default_KID = [kidHex]); its segments under [segBase]
     * are [fmp4Init] and [fmp4Segment] (clear samples: only the manifest names the key).
     */
    fun dashManifest(segBase: String, kidHex: String?, startedAtMs: Long): String {
        val kid = kidHex?.takeIf { it.length == 32 }?.let {
            "${it.substring(0, 8)}-${it.substring(8, 12)}-${it.substring(12, 16)}-${it.substring(16, 20)}-${it.substring(20)}"
        }
        val protection = if (kid == null) "" else """
      <ContentProtection schemeIdUri="urn:mpeg:dash:mp4protection:2011" value="cenc" cenc:default_KID="$kid"/>
      <ContentProtection schemeIdUri="urn:uuid:e2719d58-a985-b3c9-781a-b030af78d30e" value="ClearKey1.0"/>"""
        // An hour before the stand-in started, so the live window is full of segments from the start.
        val start = java.time.Instant.ofEpochMilli(startedAtMs / 1000 * 1000 - 3_600_000).toString()
        return """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" xmlns:cenc="urn:mpeg:cenc:2013" type="dynamic" profiles="urn:mpeg:dash:profile:isoff-live:2011"
     availabilityStartTime="$start" minimumUpdatePeriod="PT${SEGMENT_SEC}S" minBufferTime="PT${SEGMENT_SEC}S" timeShiftBufferDepth="PT60S">
  <Period id="0" start="PT0S">
    <AdaptationSet mimeType="audio/mp4" codecs="mp4a.40.2" lang="es">$protection
      <SegmentTemplate timescale="1000" duration="${SEGMENT_SEC * 1000}" startNumber="0" initialization="$segBase/init.mp4" media="$segBase/${'$'}Number${'$'}.m4s"/>
      <Representation id="audio" bandwidth="32000" audioSamplingRate="48000"/>
    </AdaptationSet>
    <AdaptationSet mimeType="text/vtt" lang="en">
      <Representation id="subs-en" bandwidth="256"><BaseURL>$segBase/subs-en.vtt</BaseURL></Representation>
    </AdaptationSet>
  </Period>
</MPD>
"""
    }

    /** One box: 32-bit size, 4-letter type, then [body]. */
    private fun box(type: String, vararg body: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        d.writeInt(8 + body.sumOf { it.size }); d.write(type.toByteArray())
        body.forEach { d.write(it) }
        return out.toByteArray()
    }

    private fun data(write: DataOutputStream.() -> Unit): ByteArray = ByteArrayOutputStream().also { DataOutputStream(it).write() }.toByteArray()

    /** A full box: version and flags before [body]. */
    private fun fullBox(type: String, version: Int, flags: Int, vararg body: ByteArray) =
        box(type, data { writeInt((version shl 24) or flags) }, *body)

    private const val AAC_RATE = 48_000
    private const val AAC_FRAME = 1024
    /** A silent AAC-LC mono frame (one all-zero single channel element). */
    private val AAC_SILENT = byteArrayOf(0x21, 0x10, 0x04, 0x60, 0x8C.toByte(), 0x1C)
    private val MATRIX = data { listOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { writeInt(it) } }

    /** An MPEG-4 descriptor: tag, one length byte, body. */
    private fun descriptor(tag: Int, body: ByteArray) = data { writeByte(tag); writeByte(body.size); write(body) }

    /** The DASH initialization segment: ftyp and a moov with one AAC-LC 48 kHz mono track (id 1) and its trex. */
    fun fmp4Init(): ByteArray {
        val asc = byteArrayOf(0x11, 0x88.toByte())   // AAC-LC (2), 48 kHz (index 3), 1 channel
        val decoderConfig = descriptor(4, data { writeByte(0x40); writeByte(0x15); write(ByteArray(3)); writeInt(32_000); writeInt(32_000); write(descriptor(5, asc)) })
        val esds = fullBox("esds", 0, 0, descriptor(3, data { writeShort(1); writeByte(0); write(decoderConfig); write(descriptor(6, byteArrayOf(2))) }))
        val mp4a = box("mp4a", data { write(ByteArray(6)); writeShort(1); write(ByteArray(8)); writeShort(1); writeShort(16); writeInt(0); writeInt(AAC_RATE shl 16) }, esds)
        val stbl = box("stbl", fullBox("stsd", 0, 0, data { writeInt(1) }, mp4a), fullBox("stts", 0, 0, data { writeInt(0) }),
            fullBox("stsc", 0, 0, data { writeInt(0) }), fullBox("stsz", 0, 0, data { writeInt(0); writeInt(0) }), fullBox("stco", 0, 0, data { writeInt(0) }))
        val minf = box("minf", fullBox("smhd", 0, 0, data { writeInt(0) }), box("dinf", fullBox("dref", 0, 0, data { writeInt(1) }, fullBox("url ", 0, 1))), stbl)
        val mdia = box("mdia", fullBox("mdhd", 0, 0, data { writeInt(0); writeInt(0); writeInt(AAC_RATE); writeInt(0); writeShort(0x55C4); writeShort(0) }),
            fullBox("hdlr", 0, 0, data { writeInt(0); write("soun".toByteArray()); write(ByteArray(12)); write("SoundHandler".toByteArray()); writeByte(0) }), minf)
        val tkhd = fullBox("tkhd", 0, 3, data { writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(0); write(ByteArray(8)); writeShort(0); writeShort(0); writeShort(0x0100); writeShort(0); write(MATRIX); writeInt(0); writeInt(0) })
        val mvhd = fullBox("mvhd", 0, 0, data { writeInt(0); writeInt(0); writeInt(1000); writeInt(0); writeInt(0x10000); writeShort(0x0100); write(ByteArray(10)); write(MATRIX); write(ByteArray(24)); writeInt(2) })
        val mvex = box("mvex", fullBox("trex", 0, 0, data { writeInt(1); writeInt(1); writeInt(AAC_FRAME); writeInt(0); writeInt(0) }))
        val ftyp = box("ftyp", data { write("iso6".toByteArray()); writeInt(0); write("iso6dashmp41".toByteArray()) })
        return ftyp + box("moov", mvhd, box("trak", tkhd, mdia), mvex)
    }

    /** Media segment [number] of the template ($Number$ from 0): a moof/mdat of [SEGMENT_SEC] s of silent AAC frames. */
    fun fmp4Segment(number: Long): ByteArray {
        val count = (SEGMENT_SEC.toLong() * AAC_RATE / AAC_FRAME).toInt()
        fun moof(dataOffset: Int) = box("moof", fullBox("mfhd", 0, 0, data { writeInt((number + 1).toInt()) }),
            box("traf", fullBox("tfhd", 0, 0x020000, data { writeInt(1) }),
                fullBox("tfdt", 1, 0, data { writeLong(number * SEGMENT_SEC * AAC_RATE) }),
                fullBox("trun", 0, 0x000301, data { writeInt(count); writeInt(dataOffset); repeat(count) { writeInt(AAC_FRAME); writeInt(AAC_SILENT.size) } })))
        val size = moof(0).size
        val samples = ByteArrayOutputStream().apply { repeat(count) { write(AAC_SILENT) } }.toByteArray()
        return moof(size + 8) + box("mdat", samples)
    }

    /** A 16x9 PNG in one colour taken from the name's hash, so each artwork URL looks distinct. */
    fun png(name: String): ByteArray {
        val h = name.hashCode()
        val rgb = byteArrayOf((64 + (h and 0x7F)).toByte(), (64 + ((h shr 8) and 0x7F)).toByte(), (64 + ((h shr 16) and 0x7F)).toByte())
        val w = 16; val ht = 9
        val raw = ByteArrayOutputStream()
        repeat(ht) { raw.write(0); repeat(w) { raw.write(rgb) } }
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val d = DataOutputStream(out)
            d.writeInt(data.size); d.write(type.toByteArray()); d.write(data)
            d.writeInt(CRC32().apply { update(type.toByteArray()); update(data) }.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().apply {
            DataOutputStream(this).apply { writeInt(w); writeInt(ht); write(byteArrayOf(8, 2, 0, 0, 0)) }
        }.toByteArray())
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val z = ByteArray(1024); val n = deflater.deflate(z); deflater.end()
        chunk("IDAT", z.copyOf(n))
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
