/*
 * Reads two lists of AAR paths and unpacks each AAR once under target/aar, copying its jars'
 * classes into the main or test class folder. It compiles each compile-scope library's res folder
 * to a flat zip, then compiles the app's resources and links all of them in a single aapt2 run.
 * That run emits R sources for the app and for every library package whose R.txt is non-empty, and
 * writes the resource archive. The last step writes a test config that points at that archive and
 * the app manifest. Any failing aapt2 run stops the build with an exception.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs' classes into the class folders,
 * links the libraries' and the app's resources with Debian's aapt2 into R sources and
 * resources.ap_, and writes the test config Robolectric reads.
 */
public class Prepare {
    /**
     * Passed to aapt2 link with -I, so android: resource references resolve against the
     * framework's resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Captures the value of the first package attribute in a manifest; later matches are ignored.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory, and every other path is resolved from it.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path target = base.resolve("target");
        Path work = target.resolve("aar");
        Set<String> compile = readPaths(target.resolve("aar-compile.txt"));
        Set<String> test = readPaths(target.resolve("aar-test.txt"));
        // An AAR on both lists is handled only as a compile dependency, so its classes go to
        // classes and not to test-classes.
        test.removeAll(compile);

        List<String> links = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : compile) {
            Path dir = work.resolve(new File(aar).getName());
            // The unpacked folder doubles as a cache marker: when it already exists, unpacking is
            // skipped and its classes are assumed to be in place.
            boolean fresh = !Files.exists(dir);
            if (fresh) unpackAar(aar, dir, target.resolve("classes"));
            Path res = dir.resolve("res");
            Path flat = dir.resolve("res.zip");
            if (Files.isDirectory(res) && hasFiles(res)) {
                // Recompiles only after a fresh unpack or when the flat zip is gone; a res folder
                // with no regular files is skipped, since it adds nothing to the link.
                if (fresh || !Files.exists(flat)) run("aapt2", "compile", "--dir", res.toString(), "-o", flat.toString());
                links.add(flat.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A missing or empty R.txt means the library declares no resources, so its package
            // gets no generated R class.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        for (String aar : test) {
            Path dir = work.resolve(new File(aar).getName());
            if (!Files.exists(dir)) unpackAar(aar, dir, target.resolve("test-classes"));
        }

        // App resources are recompiled on every run, and the old zip is deleted first so aapt2
        // writes a fresh one.
        Path appFlat = target.resolve("app-res.zip");
        Files.deleteIfExists(appFlat);
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appFlat.toString());
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path apk = target.resolve("resources.ap_");
        // --auto-add-overlay lets later -R inputs add new resources instead of only overriding
        // existing ones; packages are joined with colons, so a.b and c.d become "a.b:c.d".
        List<String> cmd = new ArrayList<>(List.of("aapt2", "link", "-o", apk.toString(), "-I", FRAMEWORK,
                "--manifest", manifest.toString(), "--java", target.resolve("generated-sources/r").toString(),
                "--auto-add-overlay", "--extra-packages", String.join(":", packages)));
        for (String l : links) {
            cmd.add("-R");
            cmd.add(l);
        }
        // The app's zip is added last, so its resources override same-named library resources.
        cmd.add("-R");
        cmd.add(appFlat.toString());
        run(cmd.toArray(new String[0]));

        // Written under test-classes so it ends up on the test classpath at this package path.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=jzfd.ssbsqidas.kbdwry\n");
    }

    /**
     * Splits on the platform path separator (':' on Unix), drops empty pieces, and keeps
     * first-seen order while discarding duplicates; a missing file throws.
     */
    static Set<String> readPaths(Path file) throws IOException {
        Set<String> out = new LinkedHashSet<>();
        for (String p : Files.readString(file).trim().split(File.pathSeparator)) {
            if (!p.isEmpty()) out.add(p);
        }
        return out;
    }

    /**
     * True when any regular file sits anywhere below dir, however deep; a folder holding only
     * empty subfolders gives false.
     */
    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /** Extracts the AAR to dir, then classes.jar and libs/*.jar into classes. */
    static void unpackAar(String aar, Path dir, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar)) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                if (e.isDirectory()) continue;
                // Each non-directory entry is written under dir, with parent folders created as
                // needed; an existing file is replaced.
                Path out = dir.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
                String n = e.getName();
                // Only classes.jar and jars whose path starts with libs/ are expanded into the
                // class folder.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unpackJar(out, classes);
            }
        }
    }

    static void unpackJar(Path jar, Path classes) throws IOException {
        // Entries are read as a stream, so later entries with the same path overwrite earlier
        // ones, including entries from jars unpacked before.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Skipping each jar's manifest keeps one library's manifest from overwriting
                // another's in the shared class folder.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = classes.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(String... cmd) throws Exception {
        // The child's output goes straight to this process's console; a non-zero exit code throws
        // with the full command line.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
