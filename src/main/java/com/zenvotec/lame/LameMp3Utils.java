package com.zenvotec.lame;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.GetAudio;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Parse;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.VbrMode;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Encodes recorded 16-bit little-endian PCM files to MP3 with LAME (its pure-Java port jump3r,
 * used through its low-level API since the high-level one needs javax.sound).
 * init sets the format for the following convertMp3 calls.
 */
public class LameMp3Utils {

    private static final int PCM_BUFFER_BYTES = 8192;

    private static int sInSampleRate = 16000;
    private static int sChannels = 1;
    private static int sVbrMode;
    private static int sOutSampleRate = 16000;
    private static int sBitRate = 16;
    private static int sQuality = 5;

    /**
     * @param inSampleRate  sample rate of the PCM, Hz
     * @param channels      1 mono or 2 interleaved stereo
     * @param vbrMode       0 constant bit rate, otherwise LAME's default VBR at the given quality
     * @param outSampleRate sample rate of the MP3, Hz
     * @param bitRate       constant bit rate, kbit/s
     * @param quality       LAME quality, 0 best to 9 fastest
     */
    public static synchronized void init(int inSampleRate, int channels, int vbrMode, int outSampleRate,
                                         int bitRate, int quality) {
        sInSampleRate = inSampleRate;
        sChannels = channels;
        sVbrMode = vbrMode;
        sOutSampleRate = outSampleRate;
        sBitRate = bitRate;
        sQuality = quality;
    }

    /**
     * Encodes the PCM file at pcmPath into an MP3 file at mp3Path. On failure no MP3 is left
     * behind (callers send the file when it exists) and the error is thrown.
     */
    public static synchronized void convertMp3(String pcmPath, String mp3Path) throws IOException {
        try {
            encode(pcmPath, mp3Path);
        } catch (IOException | RuntimeException e) {
            new File(mp3Path).delete();
            throw e;
        }
    }

    private static void encode(String pcmPath, String mp3Path) throws IOException {
        Lame lame = newLame();
        LameGlobalFlags gfp = lame.lame_init();
        gfp.num_channels = sChannels;
        gfp.in_samplerate = sInSampleRate;
        gfp.out_samplerate = sOutSampleRate;
        gfp.mode = sChannels == 1 ? MPEGMode.MONO : MPEGMode.JOINT_STEREO;
        if (sVbrMode == 0) {
            gfp.VBR = VbrMode.vbr_off;
            gfp.brate = sBitRate;
        } else {
            gfp.VBR = VbrMode.vbr_default;
            gfp.VBR_q = sQuality;
        }
        gfp.quality = sQuality;
        gfp.write_id3tag_automatic = false;
        gfp.bWriteVbrTag = false;
        if (lame.lame_init_params(gfp) < 0) {
            throw new IOException("LAME rejected the format " + sInSampleRate + " Hz, " + sChannels + " ch, "
                    + sBitRate + " kbit/s");
        }

        int frameBytes = 2 * sChannels;
        byte[] pcm = new byte[PCM_BUFFER_BYTES - PCM_BUFFER_BYTES % frameBytes];
        int[] left = new int[pcm.length / frameBytes];
        int[] right = new int[left.length];
        byte[] mp3 = new byte[(int) (1.25 * left.length) + 7200];
        InputStream in = new BufferedInputStream(new FileInputStream(pcmPath));
        OutputStream out;
        try {
            out = new BufferedOutputStream(new FileOutputStream(mp3Path));
        } catch (IOException | RuntimeException e) {
            in.close();
            throw e;
        }
        try {
            int pending = 0;
            int n;
            while ((n = in.read(pcm, pending, pcm.length - pending)) != -1) {
                pending += n;
                int frames = pending / frameBytes;
                if (frames == 0) {
                    continue;
                }
                toSamples(pcm, frames, left, right);
                write(out, mp3, lame.lame_encode_buffer_int(gfp, left, right, frames, mp3, 0, mp3.length));
                // Keep a trailing half sample for the next read.
                int used = frames * frameBytes;
                System.arraycopy(pcm, used, pcm, 0, pending - used);
                pending -= used;
            }
            write(out, mp3, lame.lame_encode_flush(gfp, mp3, 0, mp3.length));
        } finally {
            lame.lame_close(gfp);
            in.close();
            out.close();
        }
    }

    /** Splits 16-bit little-endian frames into LAME's 32-bit left and right sample arrays. */
    private static void toSamples(byte[] pcm, int frames, int[] left, int[] right) {
        for (int i = 0; i < frames; i++) {
            int p = i * 2 * sChannels;
            left[i] = (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8)) << 16;
            right[i] = sChannels == 1 ? left[i] : (short) ((pcm[p + 2] & 0xff) | (pcm[p + 3] << 8)) << 16;
        }
    }

    private static void write(OutputStream out, byte[] mp3, int length) throws IOException {
        if (length < 0) {
            throw new IOException("LAME encode error " + length);
        }
        out.write(mp3, 0, length);
    }

    /** Wires LAME's modules to each other, as its library front end does. */
    private static Lame newLame() {
        Lame lame = new Lame();
        GetAudio getAudio = new GetAudio();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets presets = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        Parse parse = new Parse();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();

        lame.setModules(ga, bs, presets, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        presets.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        getAudio.setModules(parse, mpg);
        parse.setModules(ver, id3, presets);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);
        return lame;
    }
}
