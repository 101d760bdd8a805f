#!/usr/bin/env python3
"""Resources for a Robolectric test run without the Android SDK, using Debian's aapt (v1).

aapt v1 (Android 10) links against framework-res.apk of API 29 and does not know what
aapt2 / newer AARs use.  This copies every AAR's res/ into OUT/aar-res/<aar>/res with:
  - folders qualified -vNN with NN > 29 left out (they need newer framework resources);
  - <id name=".."/> rewritten as <item type="id" name=".."/>;
  - <macro> definitions removed and @macro/x references replaced by their value;
  - references to framework attrs/resources unknown to API 29 (android:lStar, ...) removed;
  - format="" dropped from <attr name="android:x" format=".."/> inside styleables and
    repeated attrs in one styleable dropped (aapt v1 calls both "already defined");
then runs aapt once for the app's res (first, so it wins) plus all AAR res, writing
R.java for the app package and for every AAR package that has resources
(--extra-packages), and the resource apk that Robolectric reads in binary mode.

usage: android_res.py --aars DIR --res DIR --manifest FILE --out DIR [--assets DIR] [--framework APK]
"""
import argparse, os, re, shutil, subprocess, sys

MAX_API = 29


def framework_public(apk, cache):
    if os.path.exists(cache) and os.path.getmtime(cache) >= os.path.getmtime(apk):
        txt = open(cache).read()
    else:
        txt = subprocess.run(["aapt", "dump", "resources", apk], capture_output=True, text=True, check=True).stdout
        txt = "\n".join(l for l in txt.splitlines() if "spec resource" in l)
        open(cache, "w").write(txt)
    return {(m.group(1), m.group(2)) for m in re.finditer(
        r"spec resource 0x[0-9a-f]+ android:([\w-]+)/([\w.]+): flags=(0x[0-9a-f]+)", txt)
        if int(m.group(3), 16) & 0x40000000}  # public only


REF = re.compile(r"(?:@\+?|\?)android:(?:(\w+)/)?([\w.]+)")


def unknown_ref(text, pub):
    for m in REF.finditer(text):
        typ = m.group(1) or "attr"
        if typ == "id" and text[m.start():m.start() + 2] == "@+":
            continue
        if (typ, m.group(2)) not in pub:
            return m.group(0)
    return None


def too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) > MAX_API for q in folder.split("-")[1:])


def expand_macros(txt, macros, log):
    def sub_macro(m):
        name = m.group(1)
        seen = set()
        while name in macros and name not in seen:
            seen.add(name)
            val = macros[name]
            mm = re.fullmatch(r"@macro/([\w.]+)", val)
            if not mm:
                return val
            name = mm.group(1)
        log.append(f"unknown macro {m.group(0)}")
        return m.group(0)
    return re.sub(r"@macro/([\w.]+)", sub_macro, txt)


def fix_values(txt, pub, macros, log):
    txt = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>\s*", "", txt, flags=re.S)
    txt = re.sub(r"<id\b([^>]*?)/>", r'<item type="id"\1/>', txt)
    txt = re.sub(r"<id\b([^>]*?)>\s*</id>", r'<item type="id"\1/>', txt)
    txt = expand_macros(txt, macros, log)
    # aapt2 takes a fraction in a <dimen>, aapt v1 only in an <item format="fraction">
    txt = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                 r'<item name="\1" type="dimen" format="fraction">\2</item>', txt)

    def styleable(m):
        seen = set()

        def attr(a):
            name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
            if name in seen:
                return ""
            seen.add(name)
            if name.startswith("android:"):
                if ("attr", name[8:]) not in pub:
                    log.append(f"dropped styleable attr {name}")
                    return ""
                return re.sub(r'\s+format="[^"]*"', "", a.group(0))
            return a.group(0)
        return re.sub(r"<attr\b[^>]*/>|<attr\b[^>]*>.*?</attr>", attr, m.group(0), flags=re.S)
    txt = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, txt, flags=re.S)

    def item(m):
        name = re.search(r'name="([^"]+)"', m.group(1))
        if name and name.group(1).startswith("android:") and ("attr", name.group(1)[8:]) not in pub:
            log.append(f"dropped item {name.group(1)}")
            return ""
        bad = unknown_ref(m.group(0), pub)
        if bad:
            log.append(f"dropped item using {bad}")
            return ""
        return m.group(0)
    txt = re.sub(r"<item\b([^>]*?)(?:/>|>.*?</item>)", item, txt, flags=re.S)
    bad = unknown_ref(txt, pub)
    if bad:
        log.append(f"still refers to {bad}")
    return txt


def fix_xml(txt, pub, macros, log):
    txt = expand_macros(txt, macros, log)
    # aapt v1 wants an id declared before "@id/x" points at it (aapt2 does not): declare it there
    txt = re.sub(r'(?<=")@id/', "@+id/", txt)

    def attr(m):
        if ("attr", m.group(1)) not in pub:
            log.append(f"dropped attribute android:{m.group(1)}")
            return ""
        if unknown_ref(m.group(2), pub):
            log.append(f"dropped attribute android:{m.group(1)}={m.group(2)}")
            return ""
        return m.group(0)
    return re.sub(r'\s+android:(\w+)="([^"]*)"', attr, txt)


def package_of(manifest):
    m = re.search(r'<manifest\b[^>]*\bpackage="([^"]+)"', open(manifest, errors="replace").read(), re.S)
    return m.group(1) if m else None


def read_symbols(path):
    """R.txt: {(type, name): value} for ints, {name: [ids]} for styleable arrays."""
    ints, arrays = {}, {}
    for line in open(path):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        if p[0] == "int[]":
            arrays[p[2]] = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", p[3])]
        else:
            ints[(p[1], p[2])] = p[3].strip()
    return ints, arrays


def library_r(pkg, rtxt_files, app_ints):
    """R.java for a library package: the symbols of its R.txt, with the app's ids.

    aapt's --extra-packages would copy *every* symbol into every package (over 2 MB of
    source each); Gradle writes a library R with the library's own symbols only.
    Styleable arrays are rebuilt from the library's R.txt: framework attr ids come from
    it (so android:lStar keeps its real id even though aapt v1 never saw it), app attr
    ids from the app's R.txt (an AAR's R.txt gives 0 or placeholder ids for them), and the array is sorted by id as obtainStyledAttributes wants."""
    types = {}
    for rtxt in rtxt_files:
        ints, arrays = read_symbols(rtxt)
        index = {}
        for (typ, name), val in ints.items():
            if typ == "styleable":
                index.setdefault(name, int(val))
        for sname, ids in arrays.items():
            members = []
            for field, i in index.items():
                if field.startswith(sname + "_") and i < len(ids):
                    members.append((field, i))
            # a field S_x may belong to a longer styleable S_x...; keep those whose index maps into S
            members = [(f, i) for f, i in members if not any(
                f.startswith(o + "_") and len(o) > len(sname) for o in arrays)]
            resolved = []
            for field, i in members:
                aid = ids[i]
                if aid == 0 or aid >> 24 == 0x7f:  # an AAR's R.txt holds 0 or its own placeholder ids
                    attr = field[len(sname) + 1:]
                    aid = int(app_ints.get(("attr", attr), "0"), 16)
                resolved.append((aid, field))
            resolved.sort()
            t = types.setdefault("styleable", {})
            t[sname] = "{ " + ", ".join(f"0x{a:08x}" for a, _ in resolved) + " }"
            for n, (aid, field) in enumerate(resolved):
                t[field] = str(n)
        for (typ, name), val in ints.items():
            if typ == "styleable":
                continue
            types.setdefault(typ, {})[name] = app_ints.get((typ, name), "0")
    out = [f"package {pkg};", "", "public final class R {", "    private R() {}"]
    for typ in sorted(types):
        out.append(f"    public static final class {typ} {{")
        out.append(f"        private {typ}() {{}}")
        for name, val in types[typ].items():
            if val.startswith("{"):
                out.append(f"        public static final int[] {name} = {val};")
            else:
                out.append(f"        public static final int {name} = {val};")
        out.append("    }")
    out.append("}")
    return "\n".join(out) + "\n"


ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"


def merge_manifests(app_manifest, libs, app_pkg, pub, log):
    """A small manifest merger: the <application> children and permissions of the AARs'
    manifests are added to the app's (providers of one name, such as androidx.startup's,
    merged), ${applicationId} filled in, relative class names made absolute, and android:
    attributes unknown to API 29 dropped (aapt v1 rejects them)."""
    import xml.etree.ElementTree as ET
    ET.register_namespace("android", ANDROID)
    ET.register_namespace("tools", TOOLS)
    A = lambda n: "{%s}%s" % (ANDROID, n)
    root = ET.fromstring(open(app_manifest, encoding="utf-8").read().replace("${applicationId}", app_pkg))
    app = root.find("application")
    if app is None:
        app = ET.SubElement(root, "application")
    def key(el, pkg):
        n = el.get(A("name"), "")
        if n.startswith("."):
            n = pkg + n
        elif n and "." not in n and el.tag in ("activity", "activity-alias", "provider", "receiver", "service"):
            n = pkg + "." + n
        if n:
            el.set(A("name"), n)
        return (el.tag, n)
    index = {key(el, app_pkg): el for el in app}
    perms = {el.get(A("name")) for el in root if el.tag.startswith("uses-permission")}
    for lib in libs:
        try:
            lroot = ET.fromstring(open(lib, encoding="utf-8").read().replace("${applicationId}", app_pkg))
        except ET.ParseError as e:
            log.append(f"{lib}: not merged ({e})")
            continue
        lpkg = lroot.get("package", "")
        for el in lroot:
            if el.tag.startswith("uses-permission") and el.get(A("name")) not in perms:
                perms.add(el.get(A("name")))
                app_index = list(root).index(app)
                root.insert(app_index, el)
        lapp = lroot.find("application")
        for el in (lapp if lapp is not None else []):
            if el.get("{%s}node" % TOOLS) == "remove":
                continue
            k = key(el, lpkg)
            if k in index:
                have = index[k]
                names = {c.get(A("name")) for c in have}
                for c in el:
                    if c.tag != "meta-data" or c.get(A("name")) not in names:
                        have.append(c)
            else:
                index[k] = el
                app.append(el)
    for el in root.iter():
        for att in list(el.attrib):
            if att.startswith("{%s}" % ANDROID) and ("attr", att.split("}")[1]) not in pub:
                log.append(f"manifest: dropped {el.tag} android:{att.split('}')[1]}")
                del el.attrib[att]
    return ET.tostring(root, encoding="unicode")


def sanitize_res(src, dst, pub, macros, log, label):
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            log.append(f"{label}/{folder}: left out (API > {MAX_API})")
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            s, t = os.path.join(src, folder, f), os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copyfile(s, t)
                continue
            txt = open(s, encoding="utf-8").read()
            n = len(log)
            txt = fix_values(txt, pub, macros, log) if folder.startswith("values") else fix_xml(txt, pub, macros, log)
            for i in range(n, len(log)):
                log[i] = f"{label}/{folder}/{f}: {log[i]}"
            open(t, "w", encoding="utf-8").write(txt)


def aar_dirs(root):
    return sorted(os.path.join(root, d) for d in os.listdir(root)) if root and os.path.isdir(root) else []


def write_library_rs(aars, gen, app_pkg, app_ints, skip=()):
    by_pkg = {}
    for d in aars:
        rtxt, man = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and os.path.isfile(man):
            pkg = package_of(man)
            if pkg and pkg != app_pkg and pkg not in skip:
                by_pkg.setdefault(pkg, []).append(rtxt)
    shutil.rmtree(gen, ignore_errors=True)
    for pkg, files in sorted(by_pkg.items()):
        d = os.path.join(gen, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(library_r(pkg, files, app_ints))
    return set(by_pkg)


VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "bool": "bool", "integer": "integer",
               "array": "array", "string-array": "array", "integer-array": "array", "plurals": "plurals",
               "style": "style", "attr": "attr", "declare-styleable": "styleable", "fraction": "fraction",
               "drawable": "drawable", "id": "id"}


def own_symbols(res):
    """(type, name) of every resource that the app's own res folder defines."""
    out = set()
    for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        base = folder.split("-")[0]
        for f in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, f)
            txt = open(path, errors="replace").read() if f.endswith(".xml") else ""
            if base == "values":
                for m in re.finditer(r"<(item|[a-z-]+)\b([^>]*?)\bname=\"([^\"]+)\"([^>]*)>", txt):
                    tag, attrs, name = m.group(1), m.group(2) + m.group(4), m.group(3)
                    typ = re.search(r'\btype="([^"]+)"', attrs).group(1) if tag == "item" and "type=" in attrs else VALUE_TYPES.get(tag)
                    if tag == "item" and "type=" not in attrs:
                        continue  # an item of an array, a style or a plurals
                    if typ:
                        out.add((typ, name.replace(".", "_").replace(":", "_")))
                    if tag == "declare-styleable":
                        body = txt[m.end():txt.index("</declare-styleable>", m.end())] if "</declare-styleable>" in txt[m.end():] else ""
                        for a in re.findall(r'<attr\s+name="([^"]+)"', body):
                            if ":" not in a:
                                out.add(("attr", a))
            else:
                out.add((base, os.path.splitext(f.split(".9.")[0])[0]))
            for name in re.findall(r'"@\+id/([A-Za-z0-9_.]+)"', txt):
                out.add(("id", name.replace(".", "_")))
    return out


def write_own_rs(packages, rtxt, symbols, gen, sources):
    """R.java for each of the project's own packages: the app's own resources only, with the app's ids.
    A package whose R classes stand in the sources (decompiled copies) gets none."""
    keep = []
    for line in open(rtxt):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        if p[1] == "styleable":
            sname = p[2] if p[0] == "int[]" else None
            if sname is None:
                owner = [s for (t, s) in symbols if t == "styleable" and p[2].startswith(s + "_")]
                if not owner:
                    continue
            elif ("styleable", sname) not in symbols:
                continue
        elif (p[1], p[2]) not in symbols:
            continue
        keep.append(p)
    for pkg in packages:
        d = os.path.join(gen, *pkg.split("."))
        src = os.path.join(sources, *pkg.split(".")) if sources else None
        if src and os.path.isdir(src) and any(f == "R.java" or f.startswith("R$") for f in os.listdir(src)):
            continue
        os.makedirs(d, exist_ok=True)
        out = [f"package {pkg};", "", "public final class R {", "    private R() {}"]
        for typ in sorted({p[1] for p in keep}):
            out.append(f"    public static final class {typ} {{")
            for p in keep:
                if p[1] == typ:
                    kind = "int[]" if p[0] == "int[]" else "int"
                    out.append(f"        public static final {kind} {p[2]} = {p[3].strip()};")
            out.append("    }")
        out.append("}")
        open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--aars", required=True, help="folder of unpacked main-scope AARs, one folder each")
    ap.add_argument("--test-aars", help="folder of unpacked test-scope AARs")
    ap.add_argument("--res", required=True, help="the app's res folder")
    ap.add_argument("--manifest", required=True)
    ap.add_argument("--out", required=True)
    ap.add_argument("--assets")
    ap.add_argument("--framework", default="/usr/share/android-framework-res/framework-res.apk")
    ap.add_argument("--own-packages", help="file: the project's own R packages, one a line")
    ap.add_argument("--sources", help="the selected sources: a package whose R stands there gets none")
    a = ap.parse_args()
    os.makedirs(a.out, exist_ok=True)
    pub = framework_public(a.framework, os.path.join(a.out, "framework-public.txt"))
    main_aars, test_aars = aar_dirs(a.aars), aar_dirs(a.test_aars)
    all_aars = main_aars + test_aars
    app_pkg = package_of(a.manifest)

    macros = {}
    for d in all_aars:
        if os.path.isdir(os.path.join(d, "res")):
            for folder in os.listdir(os.path.join(d, "res")):
                if folder.startswith("values"):
                    for f in os.listdir(os.path.join(d, "res", folder)):
                        txt = open(os.path.join(d, "res", folder, f), errors="replace").read()
                        for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", txt, re.S):
                            macros[m.group(1)] = m.group(2).strip()

    log = []
    res_root = os.path.join(a.out, "res")
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs = []
    if os.path.isdir(a.res):
        sanitize_res(a.res, os.path.join(res_root, "_app"), pub, macros, log, "app")
        res_dirs.append(os.path.join(res_root, "_app"))
    for d in all_aars:
        if os.path.isdir(os.path.join(d, "res")):
            dst = os.path.join(res_root, os.path.basename(d))
            sanitize_res(os.path.join(d, "res"), dst, pub, macros, log, os.path.basename(d))
            if os.path.isdir(dst) and os.listdir(dst):
                res_dirs.append(dst)

    manifest = os.path.join(a.out, "AndroidManifest.xml")
    libs = [os.path.join(d, "AndroidManifest.xml") for d in all_aars if os.path.isfile(os.path.join(d, "AndroidManifest.xml"))]
    open(manifest, "w", encoding="utf-8").write(merge_manifests(a.manifest, libs, app_pkg, pub, log))
    open(os.path.join(a.out, "android_res.log"), "w").write("\n".join(log) + "\n")

    assets = os.path.join(a.out, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    os.makedirs(assets)
    for d in all_aars:
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), assets, dirs_exist_ok=True)
    if a.assets and os.path.isdir(a.assets):
        shutil.copytree(a.assets, assets, dirs_exist_ok=True)

    gen = os.path.join(a.out, "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", a.framework, "-J", gen, "-F", os.path.join(a.out, "resources.ap_"),
           "--output-text-symbols", a.out]
    for r in res_dirs:  # first wins: the app's own res, then the AARs'
        cmd += ["-S", r]
    if os.listdir(assets):
        cmd += ["-A", assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(f"aapt failed ({len(res_dirs)} res folders); see {os.path.join(a.out, 'android_res.log')}")

    # an R class per AAR package, as Gradle makes them: the AARs' classes read their own R
    app_ints, _ = read_symbols(os.path.join(a.out, "R.txt"))
    main_pkgs = write_library_rs(main_aars, os.path.join(a.out, "r-lib"), app_pkg, app_ints)
    write_library_rs(test_aars, os.path.join(a.out, "r-test"), app_pkg, app_ints, skip=main_pkgs)
    if os.path.isdir(os.path.join(a.out, "r-lib")):
        shutil.copytree(os.path.join(a.out, "r-lib"), gen, dirs_exist_ok=True)
        shutil.rmtree(os.path.join(a.out, "r-lib"))
    os.makedirs(os.path.join(a.out, "r-test"), exist_ok=True)
    if a.own_packages and os.path.isfile(a.own_packages):
        pkgs = [l.strip() for l in open(a.own_packages) if l.strip() and not l.startswith("#")]
        pkgs = [x for x in pkgs if x != app_pkg]
        write_own_rs(pkgs, os.path.join(a.out, "R.txt"), own_symbols(a.res), gen, a.sources)


if __name__ == "__main__":
    main()
