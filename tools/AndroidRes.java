/*
 * Command-line tool with two modes, chosen by the first argument. expand unzips each .aar found
 * under the given folders into a folder of the same path without the suffix. Any other first
 * argument reads args[1] as the APK and args[2] as the generated-sources folder. That mode first
 * rewrites the APK's resources.arsc and binary XML files in memory so that type ids 1 and 3 of
 * package 0x7f trade places, then replaces those ids in the R.java text. The binary work follows
 * the standard Android chunk layout: a type and header size at the chunk start, the total size at
 * +4, and all values little-endian.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Build helper run by the pom (java tools/AndroidRes.java ...).
 *
 * expand DIR...   expands every DIR/x.aar into DIR/x/.
 * swap APK GEN    swaps resource types 0x01 and 0x03 of package 0x7f in the resource APK and in the
 *                 R.java files under GEN. aapt 1 wants attr as the first type, while cardview's fixed
 *                 R.java has its attrs at 0x7f03xxxx: public.xml pins them at 0x7f01xxxx and this
 *                 moves them, with every reference to them, to the ids of that R.java.
 */
public class AndroidRes {

    public static void main(String[] args) throws IOException {
        if (args[0].equals("expand")) {
            for (int a = 1; a < args.length; a++) {
                for (Path aar : list(Path.of(args[a]), ".aar")) {
                    // Only a trailing .aar is removed, so x.aar unpacks into x beside it.
                    Path dir = Path.of(aar.toString().replaceFirst("\\.aar$", ""));
                    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(aar))) {
                        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                            Path out = dir.resolve(e.getName());
                            // Directory entries are skipped, and parents are created for each
                            // file, so entries may arrive in any order.
                            if (e.isDirectory()) continue;
                            Files.createDirectories(out.getParent());
                            Files.write(out, in.readAllBytes());
                        }
                    }
                }
            }
        } else {
            swapApk(Path.of(args[1]));
            // One replaceAll pass maps every 0x7f01 prefix to 0x7f03 and the reverse, for example
            // 0x7f010004 → 0x7f030004. Two sequential replacements would undo each other.
            Pattern id = Pattern.compile("0x7f0([13])");
            for (Path java : list(Path.of(args[2]), ".java")) {
                Matcher m = id.matcher(Files.readString(java));
                Files.writeString(java, m.replaceAll(r -> r.group(1).equals("1") ? "0x7f03" : "0x7f01"));
            }
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // Files.walk is recursive, and the stream is closed before the list is returned.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).collect(Collectors.toList());
        }
    }

    static void swapApk(Path apk) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The new archive is built in memory and written over the APK only after both zips have
        // been closed by the try block.
        try (ZipFile zip = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (ZipEntry e : zip.stream().collect(Collectors.toList())) {
                byte[] data = zip.getInputStream(e).readAllBytes();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(b);
                else if (data.length > 8 && b.getShort(0) == 0x0003) xml(b);
                ZipEntry n = new ZipEntry(e.getName());
                n.setMethod(e.getMethod());
                // ZipOutputStream needs the CRC and sizes before putNextEntry for STORED entries,
                // so they are computed from the final bytes. Deflated entries get them computed
                // while writing.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    n.setCrc(crc.getValue());
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                }
                out.putNextEntry(n);
                out.write(data);
            }
        }
        Files.write(apk, bytes.toByteArray());
    }

    static int swap(int id) {
        int t = id >>> 16;
        // id >>> 16 keeps the package and type bytes. XOR 0x20000 flips type 1 to 3 and 3 to 1, so
        // 0x7f01000a ↔ 0x7f03000a, and all other ids pass through.
        return t == 0x7f01 || t == 0x7f03 ? id ^ 0x20000 : id;
    }

    static void swapAt(ByteBuffer b, int at) {
        b.putInt(at, swap(b.getInt(at)));
    }

    /** A Res_value at at: references and attribute references carry a resource id. */
    static void value(ByteBuffer b, int at) {
        // A Res_value has its dataType byte at +3 and its data at +4. Only dataTypes 1 and 2 hold
        // an id.
        int type = b.get(at + 3);
        if (type == 0x01 || type == 0x02) swapAt(b, at + 4);
    }

    static void table(ByteBuffer b) {
        // The walk starts past the table header and moves chunk by chunk. Only package chunks,
        // type 0x0200, are changed.
        for (int pkg = b.getShort(2); pkg < b.limit(); pkg += b.getInt(pkg + 4)) {
            if (b.getShort(pkg) != 0x0200) continue;
            // 268 is the package header's type-strings field: 8 header + 4 id + 256 bytes of
            // UTF-16 name. The offset array follows the pool header.
            int pool = pkg + b.getInt(pkg + 268), offsets = pool + b.getShort(pool + 2);
            int first = b.getInt(offsets);
            // Type n's name is string n−1, so exchanging offsets 0 and 2 gives types 1 and 3 each
            // other's names.
            b.putInt(offsets, b.getInt(offsets + 8));
            b.putInt(offsets + 8, first);
            for (int c = pkg + b.getShort(pkg + 2); c < pkg + b.getInt(pkg + 4); c += b.getInt(c + 4)) {
                short type = b.getShort(c);
                if (type != 0x0201 && type != 0x0202) continue;
                int tid = b.get(c + 8);
                // The type id byte at +8 is flipped in both type-spec (0x0202) and type (0x0201)
                // chunks. Only type chunks carry entries.
                if (tid == 1 || tid == 3) b.put(c + 8, (byte) (tid ^ 2));
                if (type == 0x0201) entries(b, c);
            }
        }
    }

    static void entries(ByteBuffer b, int c) {
        // entryCount sits at +12 and entriesStart at +16, and the offset array follows the chunk
        // header. An offset of -1 marks an absent entry.
        int count = b.getInt(c + 12), start = c + b.getInt(c + 16);
        for (int i = 0; i < count; i++) {
            int off = b.getInt(c + b.getShort(c + 2) + 4 * i);
            if (off == -1) continue;
            int e = start + off;
            // Flag bit 1 marks a map entry. A simple entry's Res_value follows its header, whose
            // size is at e.
            if ((b.getShort(e + 2) & 1) == 0) {
                value(b, e + b.getShort(e));
                continue;
            }
            // A map entry holds its parent id at +8 and its count at +12. Each 12-byte map item
            // holds an attribute id followed by a Res_value.
            swapAt(b, e + 8);
            int map = e + b.getShort(e);
            for (int m = 0; m < b.getInt(e + 12); m++, map += 12) {
                swapAt(b, map);
                value(b, map + 4);
            }
        }
    }

    static void xml(ByteBuffer b) {
        for (int c = b.getShort(2); c < b.limit(); c += b.getInt(c + 4)) {
            int type = b.getShort(c), head = b.getShort(c + 2);
            if (type == 0x0180) {
                // Chunk 0x0180 is the resource map, a plain array of attribute ids, and each one
                // is swapped.
                for (int at = c + head; at < c + b.getInt(c + 4); at += 4) swapAt(b, at);
            } else if (type == 0x0102) {
                int ext = c + head, size = b.getShort(ext + 10);
                // For a start-element chunk (0x0102), the attribute start, size and count sit at
                // +8, +10 and +12 of its extension. Each attribute's Res_value lies 12 bytes in,
                // after its namespace, name and raw value.
                for (int a = 0; a < b.getShort(ext + 12); a++) value(b, ext + b.getShort(ext + 8) + a * size + 12);
            }
        }
    }
}
