#!/usr/bin/env python3
"""Android steps of the Maven build, which Maven has no plugin for here (see README).

  prepare list|all  mirror src/main/java into target/active-src (less left-out.txt unless "all"),
                    unpack the AARs that Maven copied to target/aar (classes into target/classes,
                    resources filtered for Debian's aapt), run aapt: target/resources.ap_ and the
                    libraries' R classes, and point Robolectric at them.
  census            compile every source regardless of left-out.txt; every error goes to
                    target/census.txt, with the missing classes and members and who uses them.
  refresh-list      recompute left-out.txt: the first-commit sources that don't compile yet.
  try FILE...       compile the given sources against the last build; print their errors.
"""
import collections
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
SRC = "src/main/java"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# Debian's aapt knows API 29: library resources for later APIs are left out.
MAX_API = 29


def target(*parts):
    return os.path.join(TARGET, *parts)


def read_left_out():
    path = os.path.join(ROOT, "left-out.txt")
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith("#")}


def mirror_sources(dest, skip):
    shutil.rmtree(dest, ignore_errors=True)
    for d, _, files in os.walk(os.path.join(ROOT, SRC)):
        for f in files:
            full = os.path.join(d, f)
            rel = os.path.relpath(full, ROOT)
            if rel in skip:
                continue
            out = os.path.join(dest, os.path.relpath(full, os.path.join(ROOT, SRC)))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            try:
                os.link(full, out)
            except OSError:
                shutil.copy2(full, out)


def unzip_jar(data_zip, dest):
    for info in data_zip.infolist():
        name = info.filename
        # META-INF keeps the .kotlin_module files, through which Kotlin finds top-level functions.
        if info.is_dir() or name == "META-INF/MANIFEST.MF" or re.match(r"META-INF/[^/]*\.(SF|RSA|DSA)$", name):
            continue
        if name.endswith("module-info.class"):
            continue
        out = os.path.join(dest, name)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "wb") as f:
            f.write(data_zip.read(info))


def api_of(qualifiers):
    m = re.search(r"-v(\d+)$", qualifiers)
    return int(m.group(1)) if m else 0


def unpack_aars(aar_dir, classes_dir, res_root):
    """Returns [(package, names in its R.txt, res dir or None)] for each AAR."""
    import io
    libs = []
    marker = os.path.join(classes_dir, ".aars-" + os.path.basename(res_root))
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        stamp = os.path.join(res_root, name + ".stamp")
        res_out = os.path.join(res_root, name)
        fresh = os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar) \
            and os.path.exists(marker)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            names = []
            if "R.txt" in z.namelist():
                for line in z.read("R.txt").decode().splitlines():
                    parts = line.split(" ", 3)
                    if len(parts) == 4:
                        names.append(tuple(parts))
            if not fresh:
                shutil.rmtree(res_out, ignore_errors=True)
                resources = {}
                for info in z.infolist():
                    n = info.filename
                    if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar"):
                        unzip_jar(zipfile.ZipFile(io.BytesIO(z.read(info))), classes_dir)
                    elif n.startswith("res/") and not info.is_dir() and api_of(n.split("/")[1]) <= MAX_API:
                        resources[n] = z.read(info)
                for n, data in filter_resources(resources).items():
                    out = os.path.join(res_out, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, "wb") as f:
                        f.write(data)
                os.makedirs(res_root, exist_ok=True)
                open(stamp, "w").close()
        res = os.path.join(res_out, "res")
        libs.append((package, names, res if os.path.isdir(res) else None))
    os.makedirs(classes_dir, exist_ok=True)
    open(marker, "w").close()
    return libs


_framework_attrs = None


def framework_attrs():
    global _framework_attrs
    if _framework_attrs is None:
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True).stdout
        _framework_attrs = set(re.findall(rb"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", dump))
    return _framework_attrs


def filter_resources(resources):
    """What Debian's aapt (API 29, no macros) can't compile is rewritten or left out."""
    known = framework_attrs()
    macros = {}
    for n, data in resources.items():
        if n.startswith("res/values") and b"<macro" in data:
            for m in re.finditer(rb'<macro name="([^"]+)">([^<]*)</macro>', data):
                macros[m.group(1)] = m.group(2).strip()

    def unknown(m):
        return m.group(1) not in known

    out = {}
    for n, data in resources.items():
        if n.endswith(".xml"):
            data = re.sub(rb'\s*<macro name="[^"]+">[^<]*</macro>', b"", data)
            for _ in range(3):
                data = re.sub(rb"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), data)
            # Attributes that API 29's framework lacks are dropped where a resource sets or declares them.
            data = re.sub(rb'\s+android:(\w+)="[^"]*"', lambda m: b"" if unknown(m) else m.group(0), data)
            data = re.sub(rb'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: b"" if unknown(m) else m.group(0), data)
            data = re.sub(rb'\s*<attr name="android:(\w+)"\s*/>', lambda m: b"" if unknown(m) else m.group(0), data)
            # A framework attr in a declare-styleable takes no format.
            data = re.sub(rb'(<attr) format="[^"]*"( name="android:\w+")', rb"\1\2", data)
            data = re.sub(rb'(<attr name="android:\w+") format="[^"]*"', rb"\1", data)
            data = re.sub(rb"<id name=", b'<item type="id" name=', data)
            data = re.sub(rb'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                          rb'<item name="\1" type="dimen" format="fraction">\2</item>', data)
            if n.startswith("res/layout"):
                data = data.replace(b'"@id/', b'"@+id/')
        out[n] = data
    return out


def run_aapt(libs):
    gen = target("generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", target("resources.ap_"), "-J", target("aapt-r"), "--output-text-symbols", TARGET,
           "-S", os.path.join(ROOT, "src/main/res")]
    for _, _, res in libs:
        if res:
            cmd += ["-S", res]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    os.makedirs(target("aapt-r"), exist_ok=True)
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit("aapt failed")
    symbols = {}
    for line in open(target("R.txt")):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(typ, name)] = (kind, value)
    # aapt1 wants type 0x01 to be attr, so public.xml gives anim another type id; the package and
    # the ids are moved back to 0x01, where the R classes have anim.
    anim = {int(v[4:6], 16) for (t, _), (k, v) in symbols.items() if t == "anim"}
    if anim and anim != {1}:
        frm = anim.pop()
        move_type(target("resources.ap_"), frm, 0x01)
        symbols = {key: (k, v.replace("0x7f%02x" % frm, "0x7f01")) for key, (k, v) in symbols.items()}
    # Each library gets the R class its code reads (the names in its R.txt), with the app's ids.
    own_r = {os.path.relpath(os.path.dirname(p), os.path.join(ROOT, SRC)).replace(os.sep, ".")
             for p in glob.glob(os.path.join(ROOT, SRC, "**", "R.java"), recursive=True)}
    by_package = collections.defaultdict(dict)
    for package, lines, _ in libs:
        if package in own_r or package == "pdb.app":
            continue
        fields = by_package[package]
        for kind, typ, name, _ in lines:
            if typ != "styleable" and (typ, name) in symbols:
                fields[(typ, name)] = "%s %s = %s" % (kind, name, symbols[(typ, name)][1])
        fields.update(library_styleables(lines, symbols))
    for package, fields in by_package.items():
        out = os.path.join(gen, *package.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for typ in sorted({t for t, _ in fields}):
                f.write("  public static final class %s {\n" % typ)
                for key in sorted(k for k in fields if k[0] == typ):
                    f.write("    public static final %s;\n" % fields[key])
                f.write("  }\n")
            f.write("}\n")


def library_styleables(lines, symbols):
    """A library's styleables as its R.txt names them, with the app's attr ids: a framework attr
    that API 29 lacks (left out of the app's table by aapt) keeps its place and its id."""
    arrays = {name: [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", value)]
              for kind, typ, name, value in lines if typ == "styleable" and kind == "int[]"}
    fields = {}
    for styleable, lib_ids in arrays.items():
        entries = []
        for kind, typ, name, value in lines:
            if typ != "styleable" or kind != "int" or not name.startswith(styleable + "_"):
                continue
            index, attr = int(value), name[len(styleable) + 1:]
            if index >= len(lib_ids) or any(name.startswith(o + "_") and len(o) > len(styleable)
                                            for o in arrays):
                continue
            lib_id = lib_ids[index]
            if lib_id >> 24 == 0x01:
                entries.append((lib_id, name))
            elif ("attr", attr) in symbols:
                entries.append((int(symbols[("attr", attr)][1], 16), name))
        entries.sort()
        fields[("styleable", styleable)] = "int[] %s = {%s}" % (
            styleable, ", ".join("0x%08x" % i for i, _ in entries))
        for position, (_, name) in enumerate(entries):
            fields[("styleable", name)] = "int %s = %d" % (name, position)
    return fields


def move_type(ap, frm, to, pkg=0x7f):
    """Moves resource type frm of an aapt-built package to type id to: the type chunks' ids, the
    order of the type strings and every reference 0x7f<frm>xxxx in resources.arsc and the XML."""
    import struct
    src = ap + ".tmp"
    shutil.move(ap, src)
    ref = re.compile(rb"\x08\x00\x00[\x01\x07](..)" + re.escape(bytes([frm, pkg])), re.S)

    def fix_refs(b):
        return ref.sub(lambda m: m.group(0)[:6] + bytes([to, pkg]), b)

    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(ap, "w") as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == "resources.arsc":
                data = bytearray(fix_refs(data))
                header = struct.unpack_from("<H", data, 2)[0]
                off = header + struct.unpack_from("<I", data, header + 4)[0]
                ctype, cheader, csize = struct.unpack_from("<HHI", data, off)
                assert ctype == 0x0200 and struct.unpack_from("<I", data, off + 8)[0] == pkg
                strings = off + struct.unpack_from("<I", data, off + 268)[0]
                sheader = struct.unpack_from("<H", data, strings + 2)[0]
                a, b = strings + sheader + 4 * (to - 1), strings + sheader + 4 * (frm - 1)
                data[a:a + 4], data[b:b + 4] = data[b:b + 4], data[a:a + 4]
                p = off + cheader
                while p < off + csize:
                    t, _, size = struct.unpack_from("<HHI", data, p)
                    if t in (0x0201, 0x0202):
                        if data[p + 8] == frm:
                            data[p + 8] = to
                        elif data[p + 8] == to:
                            raise SystemExit("type 0x%02x is taken" % to)
                    p += size
                data = bytes(data)
            elif info.filename.endswith(".xml") and data[:2] == b"\x03\x00":
                data = fix_refs(data)
            zout.writestr(info, data)
    os.remove(src)


def write_test_config():
    out = target("test-classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % target("resources.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_custom_package=pdb.app\n")


def prepare(mode):
    skip = set() if mode == "all" else read_left_out()
    mirror_sources(target("active-src"), skip)
    libs = unpack_aars(target("aar"), target("classes"), target("aar-res"))
    unpack_aars(target("aar-test"), target("test-classes"), target("aar-test-res"))
    run_aapt(libs)
    write_test_config()


# ---------------------------------------------------------------- census and the left-out list

def compiler_classpath():
    jars = glob.glob(target("kotlin-compiler", "*.jar"))
    if not jars:
        raise SystemExit("no Kotlin compiler in target/kotlin-compiler: run mvn -Pcensus generate-sources")
    return ":".join(sorted(jars))


def compile_classpath():
    cp = open(target("compile-classpath.txt")).read().strip()
    return target("classes-libs") + ":" + cp


def libs_only_classes():
    """The unpacked AAR classes without the project's own, so a census sees only libraries."""
    dest = target("classes-libs")
    if not os.path.exists(dest):
        unpack_aars(target("aar"), dest, target("aar-res"))
    return dest


def kotlinc(src_dirs, out, classpath):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    plugins = target("kotlin-plugins")
    cmd = ["java", os.environ.get("KOTLINC_XMX", "-Xmx8g"), "-Xss8m", "-cp", compiler_classpath(),
           "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "-no-stdlib", "-no-reflect",
           "-jvm-target", "17", "-Xskip-prerelease-check", "-Xjvm-default=all", "-nowarn",
           "-Xplugin=%s/kotlin-compose-compiler-plugin-embeddable.jar" % plugins,
           "-Xplugin=%s/kotlin-parcelize-compiler.jar" % plugins,
           "-cp", classpath, "-d", out] + src_dirs
    r = subprocess.run(cmd, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


def javac(files, out, classpath):
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    listing = out + ".files"
    with open(listing, "w") as f:
        f.write("\n".join(files))
    cmd = ["javac", "-J-Xmx4g", "-nowarn", "-proc:none", "-Xmaxerrs", "1000000", "--release", "17",
           "-encoding", "UTF-8", "-cp", classpath, "-d", out, "@" + listing]
    r = subprocess.run(cmd, capture_output=True, text=True)
    return r.returncode, r.stdout + r.stderr


ERROR = re.compile(r"^(?:file://)?([^:\n]+\.(?:kt|java)):(\d+)(?::\d+)?:? error: (.*)$", re.M)


def errors_by_file(output, src_dir):
    found = collections.defaultdict(list)
    for m in ERROR.finditer(output):
        path = os.path.realpath(os.path.join(ROOT, m.group(1)))
        if path.startswith(src_dir + os.sep):
            found[os.path.join(SRC, os.path.relpath(path, src_dir))].append((m.group(2), m.group(3)))
    return found


def java_files(src_dir):
    return [os.path.join(d, f) for d, _, fs in os.walk(src_dir) for f in fs if f.endswith(".java")]


def source_dirs(src_dir):
    return [src_dir] + [d for d in (os.path.join(ROOT, "stubs"), target("generated-sources", "aapt"))
                        if os.path.isdir(d)]


def compile_kotlin(src_dir, work):
    code, out = kotlinc(source_dirs(src_dir), os.path.join(work, "kotlin"), compile_classpath())
    errors = errors_by_file(out, src_dir)
    if code != 0 and not errors:
        sys.stderr.write(out[-5000:])
        raise SystemExit("kotlinc failed without file errors")
    return errors, out


def compile_java(src_dir, work, kotlin_classes):
    files = [f for d in source_dirs(src_dir) for f in java_files(d)]
    code, out = javac(files, os.path.join(work, "java"), kotlin_classes + ":" + compile_classpath())
    return errors_by_file(out, src_dir), out


def census():
    prepare_census = target("census-src")
    mirror_sources(prepare_census, set())
    libs_only_classes()
    errors, raw = compile_kotlin(prepare_census, target("census-out"))
    # javac sees the Kotlin classes of the last full build (the Kotlin above fails as a whole).
    jerrors, jraw = compile_java(prepare_census, target("census-out"), target("classes"))
    for f, errs in jerrors.items():
        errors[f].extend(errs)
    raw += jraw
    # javac names the symbol on the lines after "cannot find symbol".
    symbols = collections.defaultdict(set)
    for m in re.finditer(r"^([^:\n]+\.java):\d+: error: cannot find symbol\n(?:.*\n){2}\s*symbol:\s+(.*)\n(?:\s*location:\s+(.*))?",
                         raw, re.M):
        where = os.path.relpath(os.path.realpath(os.path.join(ROOT, m.group(1))), prepare_census)
        loc = (m.group(3) or "").strip()
        symbols["%s  (in %s)" % (m.group(2).strip(), loc) if loc else m.group(2).strip()].add(where)
    for m in re.finditer(r"^(?:file://)?([^:\n]+\.kt):\d+:\d+: error: ([Uu]nresolved reference '[^']+').*$", raw, re.M):
        where = os.path.relpath(os.path.realpath(os.path.join(ROOT, m.group(1))), prepare_census)
        symbols["U" + m.group(2)[1:]].add(where)
    # javac also misses the Kotlin classes that didn't compile: those are told apart.
    declared = collections.defaultdict(list)
    for d, _, files in os.walk(prepare_census):
        for name in files:
            text = open(os.path.join(d, name), encoding="utf-8", errors="replace").read()
            for m in re.finditer(r"^[\w@ ]*?\b(?:class|interface|object|enum)\s+(\w+)", text, re.M):
                declared[m.group(1)].append(os.path.relpath(os.path.join(d, name), prepare_census))
    missing, failing = {}, {}
    for sym, files in symbols.items():
        m = re.match(r"class (\w+)", sym)
        (failing if m and m.group(1) in declared else missing)[sym] = files
    with open(target("census.txt"), "w") as f:
        f.write("# Census: every source compiled regardless of left-out.txt.\n")
        f.write("# %d files with errors, %d errors.\n\n" % (len(errors), sum(map(len, errors.values()))))
        for title, table in (("Missing classes and members, with the files that use them", missing),
                             ("Classes in the sources that javac didn't get (they don't compile), "
                              "with the Java files that use them", failing)):
            f.write("## %s\n\n" % title)
            for sym, files in sorted(table.items(), key=lambda kv: (-len(kv[1]), kv[0])):
                m = re.match(r"class (\w+)", sym)
                where = "  <- %s" % ", ".join(declared[m.group(1)]) if table is failing else ""
                f.write("%s  [%d]%s\n" % (sym, len(files), where))
                for w in sorted(files):
                    f.write("    %s\n" % w)
            f.write("\n")
        f.write("## Every error, by file\n\n")
        for path in sorted(errors):
            f.write("%s\n" % path)
            for line, msg in errors[path]:
                f.write("    %s: %s\n" % (line, msg))
    print("census: %d files with errors; see target/census.txt" % len(errors))


def refresh_list():
    """Takes out every source that doesn't compile, and every one that then fails, to a fixpoint."""
    listed = set(subprocess.run(["git", "ls-files", SRC], cwd=ROOT, capture_output=True,
                                text=True).stdout.split())
    progress = target("refresh-progress.txt")
    out = set(open(progress).read().split()) if "--resume" in sys.argv and os.path.exists(progress) else set()
    libs_only_classes()
    while True:
        src = target("refresh-src")
        mirror_sources(src, out)
        errors, _ = compile_kotlin(src, target("refresh-out"))
        if not errors:
            errors, _ = compile_java(src, target("refresh-out"), target("refresh-out", "kotlin"))
        failing = set(errors) - out
        # Where A.kt and A.2.kt declare the same thing, A is built and the repeat is left out.
        for f in list(failing):
            repeats = glob.glob(os.path.join(ROOT, re.sub(r"\.(kt|java)$", r".[0-9]*.\1", f)))
            if repeats and all(
                    re.search(r"[Rr]edeclaration|[Cc]onflicting overloads|duplicate class", e) for _, e in errors[f]):
                failing.discard(f)
                failing |= {os.path.relpath(r, ROOT) for r in repeats} - out
        if errors and not failing:
            failing = set(errors)
        print("refresh: %d more out" % len(failing), flush=True)
        if not failing:
            break
        out |= failing
        with open(progress, "w") as f:
            f.write("\n".join(sorted(out)))
    with open(os.path.join(ROOT, "left-out.txt"), "w") as f:
        for p in sorted(out & listed):
            f.write(p + "\n")
    print("left-out.txt: %d files" % len(out & listed))


def try_files(paths):
    """Compiles the given sources against the last build (target/classes) and prints their errors."""
    work = target("try-%d" % os.getpid())
    src = os.path.join(work, "src")
    shutil.rmtree(work, ignore_errors=True)
    for p in paths:
        rel = os.path.relpath(os.path.abspath(p), os.path.join(ROOT, SRC))
        os.makedirs(os.path.dirname(os.path.join(src, rel)), exist_ok=True)
        shutil.copy2(p, os.path.join(src, rel))
    classpath = target("classes") + ":" + open(target("compile-classpath.txt")).read().strip()
    dirs = [src] + [d for d in source_dirs(src)[1:]]
    kt = [p for p in paths if p.endswith(".kt")]
    code, out = (kotlinc(dirs, os.path.join(work, "kotlin"), classpath) if kt else (0, ""))
    errors = errors_by_file(out, src)
    if not errors and code == 0:
        jfiles = java_files(src)
        if jfiles:
            _, jout = javac(jfiles, os.path.join(work, "java"), os.path.join(work, "kotlin") + ":" + classpath)
            errors = errors_by_file(jout, src)
            out += jout
    elif code != 0 and not errors:
        print(out[-3000:])
    for path in sorted(errors):
        print(path)
        for line, msg in errors[path]:
            print("    %s: %s" % (line, msg))
    ok = [os.path.relpath(os.path.abspath(p), ROOT) for p in paths]
    print("%d of %d files with errors" % (len(errors), len(ok)))
    shutil.rmtree(work, ignore_errors=True)
    return 1 if errors else 0


if __name__ == "__main__":
    step = sys.argv[1] if len(sys.argv) > 1 else "prepare"
    if step == "prepare":
        prepare(sys.argv[2] if len(sys.argv) > 2 else "list")
    elif step == "census":
        census()
    elif step == "refresh-list":
        refresh_list()
    elif step == "try":
        sys.exit(try_files(sys.argv[2:]))
    else:
        raise SystemExit(__doc__)
