#!/usr/bin/env python3
"""Build step: unpacks the AAR dependencies, runs Debian's aapt over the app's and the libraries'
resources, and writes the R classes and the resources package that javac and Robolectric read.

Usage: android_resources.py <module dir>   (Maven runs it in generate-sources)
"""
import os, re, subprocess, sys, zipfile

module = os.path.abspath(sys.argv[1])
target = os.path.join(module, "target")
aars = os.path.join(target, "aars")
exploded = os.path.join(target, "aar-exploded")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def fix_resources(res):
    """Rewrites the few constructs of these libraries that aapt v1 rejects."""
    for folder, _, names in os.walk(res):
        for name in names:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(folder, name)
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            if os.path.basename(folder).startswith("values"):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r"\1 \2", new)
                new = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", new)
            if os.path.basename(folder).startswith("layout"):
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(new)


def explode(aar):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(exploded, name)
    stamp = os.path.join(dest, ".done")
    if not os.path.exists(stamp):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        if os.path.isdir(os.path.join(dest, "res")):
            fix_resources(os.path.join(dest, "res"))
        open(stamp, "w").close()
    jars = [os.path.join(dest, "classes.jar")]
    libs = os.path.join(dest, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith("META-INF/") and not os.path.exists(os.path.join(classes, entry)):
                        z.extract(entry, classes)
    return dest


def package_of(manifest):
    with open(manifest, encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def read_symbols(path):
    """R.txt lines by (type, name)."""
    symbols = {}
    with open(path, encoding="utf-8") as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, wanted, app_symbols):
    by_type = {}
    for (rtype, name) in wanted:
        if (rtype, name) in app_symbols:
            by_type.setdefault(rtype, []).append((name,) + app_symbols[(rtype, name)])
    if not by_type:
        return
    out = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(by_type):
        out.append("  public static final class %s {" % rtype)
        for name, jtype, value in sorted(by_type[rtype]):
            value = value if jtype == "int" else "new int[] " + value
            out.append("    public static %s %s = %s;" % (jtype, name, value))
        out.append("  }")
    out.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w", encoding="utf-8") as fh:
        fh.write("\n".join(out) + "\n")


def main():
    os.makedirs(classes, exist_ok=True)
    os.makedirs(gen, exist_ok=True)
    libraries = [explode(os.path.join(aars, a)) for a in sorted(os.listdir(aars)) if a.endswith(".aar")]
    manifest = os.path.join(module, "src", "main", "AndroidManifest.xml")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
               "-S", os.path.join(module, "src", "main", "res")]
    for lib in libraries:
        if os.path.isdir(os.path.join(lib, "res")):
            command += ["-S", os.path.join(lib, "res")]
    assets = os.path.join(module, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    command += ["-J", gen, "-F", os.path.join(target, "resources.ap_"),
                "--output-text-symbols", target]
    subprocess.run(command, check=True)
    app_symbols = read_symbols(os.path.join(target, "R.txt"))
    app_package = package_of(manifest)
    wanted = {}
    for lib in libraries:
        symbols = os.path.join(lib, "R.txt")
        lib_manifest = os.path.join(lib, "AndroidManifest.xml")
        if os.path.exists(symbols) and os.path.getsize(symbols) and os.path.exists(lib_manifest):
            package = package_of(lib_manifest)
            if package != app_package:
                wanted.setdefault(package, {}).update(read_symbols(symbols))
    for package, names in wanted.items():
        write_r(package, names, app_symbols)


main()
