#!/usr/bin/env python3
"""Flatten an Android dependency graph into an explicit Maven <dependencies> list.

Why: Maven cannot resolve Google's (and Kotlin-multiplatform) artifacts the way Gradle does:
  - POMs name AAR dependencies without <type>aar</type>: Maven looks for a .jar, fails;
  - POMs pin siblings with hard ranges ([1.7.0,1.7.0]) that clash: Maven gives up;
  - multiplatform roots (koin-core, ...) do not name their -android/-jvm module in the POM,
    and -jvm POMs name -desktop modules; only the Gradle .module file tells the truth;
  - version alignment (lifecycle-* all at one version) lives in .module dependencyConstraints;
  - Maven takes the nearest version, Gradle the highest;
  - this registry serves only some versions of an artifact.
So: Maven *collects* the graph (dependency:tree reads POMs, downloads no artifacts); every
module that has a .module file has its POM children cut (managed <exclusions>*:*) and the
dependencies of its Android (else JVM) runtime variant added as roots; the highest version
of every group:artifact is pinned (with .module/BOM constraints and the next version the
registry has, where one is missing); repeat until nothing changes.  Print every node as a
direct dependency, typed aar where its POM says so, with <exclusions>*:*</exclusions>, so
that Maven itself resolves nothing transitively.  Multiplatform roots are left out.

usage: gen-deps.py SPEC > deps.xml       (needs mvn and ~/.m2; M2_REPO overrides the path)
SPEC lines:   compile|runtime|test  g:a:v[:type]     a root dependency (g:a::type: version from the BOM)
              bom  g:a:v                              a BOM for the roots' versions
              pin  g:a:v                              force a version
              skip g:a                                leave this artifact out of the output
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

M2 = os.path.expanduser(os.environ.get("M2_REPO", "~/.m2/repository"))
DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree"


def vkey(v):
    """Rough Maven/Gradle version order: numbers numerically, qualifiers before release."""
    order = {"alpha": -5, "a": -5, "beta": -4, "b": -4, "milestone": -3, "m": -3,
             "rc": -2, "cr": -2, "snapshot": -1, "": 0, "ga": 0, "final": 0, "release": 0}
    out = []
    for tok in re.findall(r"\d+|[a-zA-Z]+", v):
        if tok.isdigit():
            out.append((1, int(tok), ""))
        else:
            out.append((0, order.get(tok.lower(), -6), tok.lower()))
    # pad so that 1.0 == 1.0.0 and 1.0-rc01 < 1.0
    while out and out[-1] == (1, 0, ""):
        out.pop()
    return out + [(0.5, 0, "")]


def parse_spec(path):
    roots, boms, pins, skips = [], [], {}, set()
    for line in open(path):
        line = line.split("#", 1)[0].strip()
        if not line:
            continue
        kind, coord = line.split()
        parts = coord.split(":")
        if kind == "bom":
            boms.append(parts)
        elif kind == "pin":
            pins[(parts[0], parts[1])] = parts[2]
        elif kind == "skip":
            skips.add((parts[0], parts[1]))
        else:
            parts += [""] * (4 - len(parts))  # g:a (version from a BOM, type required then) or g:a:v[:type]
            roots.append((kind, parts[0], parts[1], parts[2], parts[3] or None))
    return roots, boms, pins, skips


def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def packaging(g, a, v):
    p = pom_path(g, a, v)
    try:
        txt = open(p, encoding="utf-8", errors="replace").read()
    except OSError:
        return "jar"
    m = re.search(r"<packaging>\s*([^<\s]+)\s*</packaging>", txt)
    return m.group(1) if m else "jar"


def write_pom(d, roots, boms, pins, cut=()):
    deps, mgmt = [], []
    for g, a, v in boms:
        mgmt.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    f"<type>pom</type><scope>import</scope></dependency>")
    for (g, a), v in sorted(pins.items()):
        # a multiplatform root's POM lists its JVM/desktop flavour; the Android one comes in as a root instead
        exc = ("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
               if (g, a) in cut else "")
        for t in ("jar", "aar"):
            mgmt.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                        f"<type>{t}</type>{exc}</dependency>")
    for scope, g, a, v, t in roots:
        v = pins.get((g, a), v)
        t = t or "jar"  # only POMs are read while collecting, so the type does not matter here
        exc = ("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
               if (g, a) in cut else "")
        deps.append(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    f"<type>{t}</type><scope>{scope}</scope>{exc}</dependency>")
    open(os.path.join(d, "pom.xml"), "w").write(
        "<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
        "<groupId>gen</groupId><artifactId>gen</artifactId><version>1</version>"
        "<dependencyManagement><dependencies>" + "".join(mgmt) + "</dependencies></dependencyManagement>"
        "<dependencies>" + "".join(deps) + "</dependencies></project>")


_pk_cache = {}


def packaging_guess(g, a, v):
    if (g, a, v) not in _pk_cache:
        if not os.path.exists(pom_path(g, a, v)):
            subprocess.run(["mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                            f"-Dartifact={g}:{a}:{v}:pom"], stdout=subprocess.DEVNULL)
        pk = packaging(g, a, v)
        _pk_cache[(g, a, v)] = "aar" if pk == "aar" else "jar"
    return _pk_cache[(g, a, v)]


LINE = re.compile(r"^[| +\\-]*\(?([^:\s()]+):([^:\s]+):([^:\s]+):(?:([^:\s]+):)?([^:\s]+):(\w+)(.*)$")


def collect(d):
    out = os.path.join(d, "tree.txt")
    r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(d, "pom.xml"), DEP_PLUGIN, "-Dverbose",
                        f"-DoutputFile={out}"], capture_output=True, text=True)
    if r.returncode != 0:
        # Google POMs pin siblings with hard ranges like [1.7.0,1.7.0]; Maven gives up on two
        # different hard ranges.  Pin the highest one and collect again.
        conflicts = re.findall(r"-> ([^:\s\[]+):([^:\s]+):\w+:\[([^,\]]+)(?:,([^\]]*))?\]", r.stdout)
        if "Could not resolve version conflict" in r.stdout and conflicts:
            return conflicts
        sys.stderr.write(r.stdout[-4000:] + r.stderr[-4000:])
        sys.exit("dependency:tree failed")
    nodes = []
    for ln in open(out).read().splitlines()[1:]:
        m = LINE.match(ln)
        if not m:
            continue
        g, a, t, cl, v, scope, rest = m.groups()
        omitted = ln.lstrip("| +\\-").startswith("(")
        nodes.append((g, a, t, cl, v, scope, omitted, rest))
    return nodes


def bom_versions(g, a, v):
    """group:artifact -> version from a BOM (its managed entries carry no aar type, so fill them in)."""
    packaging_guess(g, a, v)  # downloads the POM
    root = ET.parse(pom_path(g, a, v)).getroot()
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    res = {}
    for dep in root.findall("m:dependencyManagement/m:dependencies/m:dependency", ns):
        res[(dep.findtext("m:groupId", "", ns), dep.findtext("m:artifactId", "", ns))] = dep.findtext("m:version", "", ns)
    return res


def fetch_modules(d, gavs):
    """Download the Gradle .module files of these artifacts (one Maven call)."""
    items = "".join(f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    f"<type>module</type></artifactItem>" for g, a, v in gavs)
    md = os.path.join(d, "modules")
    os.makedirs(md, exist_ok=True)
    open(os.path.join(md, "pom.xml"), "w").write(
        "<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
        "<groupId>gen</groupId><artifactId>mods</artifactId><version>1</version><build><plugins><plugin>"
        "<groupId>org.apache.maven.plugins</groupId><artifactId>maven-dependency-plugin</artifactId>"
        "<version>3.8.1</version><configuration><outputDirectory>${project.build.directory}/m</outputDirectory>"
        "<artifactItems>" + items + "</artifactItems></configuration></plugin></plugins></build></project>")
    r = subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(md, "pom.xml"), "dependency:copy"],
                       capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write("warning: some .module files could not be fetched\n" + r.stdout[-2000:])


def module_constraints(g, a, v):
    """Gradle dependencyConstraints of g:a:v (e.g. androidx groups that must share one version)."""
    import json
    f = os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.module")
    try:
        js = json.load(open(f))
    except (OSError, ValueError):
        return []
    res = []
    for var in js.get("variants", []):
        for c in var.get("dependencyConstraints", []):
            ver = c.get("version", {})
            req = ver.get("strictly") or ver.get("requires")
            if req and not req.startswith("["):
                res.append((c["group"], c["module"], req))
    return res


def module_info(g, a, v):
    """What Gradle would take from g:a:v for an Android app, from its .module file:
    (keep, deps, platforms) -- keep: whether the module itself holds files (a multiplatform
    root does not: its androidJvm/jvm variant lives 'available-at' another module, or is
    only a list of dependencies); deps: the modules that variant depends on (or points to);
    platforms: BOM-like modules it depends on (their constraints align versions).
    None when there is no .module file (then the POM is all there is)."""
    import json
    f = os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.module")
    try:
        js = json.load(open(f))
    except (OSError, ValueError):
        return None
    best = None
    for var in js.get("variants", []):
        attrs = var.get("attributes", {})
        if attrs.get("org.gradle.usage") != "java-runtime" or "Sources" in var["name"]:
            continue
        if attrs.get("org.gradle.docstype") or attrs.get("org.gradle.category") not in (None, "library"):
            continue
        if attrs.get("com.android.build.api.attributes.BuildTypeAttr") == "debug" or var["name"].startswith("debug"):
            continue
        rank = {"androidJvm": 0, "jvm": 1}.get(attrs.get("org.jetbrains.kotlin.platform.type"), 2)
        if best is None or rank < best[0]:
            best = (rank, var)
    if best is None:
        return None
    var = best[1]
    at = var.get("available-at")
    if at:
        return (False, [(at["group"], at["module"], at["version"])], [])
    deps, platforms = [], []
    for dep in var.get("dependencies", []):
        ver = dep.get("version", {})
        req = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
        if req and req.startswith("["):
            continue
        if dep.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
            platforms.append((dep["group"], dep["module"], req))
        else:
            deps.append((dep["group"], dep["module"], req))
    return (bool(var.get("files")) or best[0] == 2, deps, platforms)


def has_module(g, a, v):
    try:
        return "published-with-gradle-metadata" in open(pom_path(g, a, v), errors="replace").read()
    except OSError:
        return False


def available_versions(d, gas):
    """Versions the registry lists for each group:artifact (maven-metadata.xml, fetched in one Maven call)."""
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>[0,)</version>"
                   f"<type>pom</type></dependency>" for g, a in gas)
    md = os.path.join(d, "meta")
    os.makedirs(md, exist_ok=True)
    open(os.path.join(md, "pom.xml"), "w").write(
        "<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
        "<groupId>gen</groupId><artifactId>meta</artifactId><version>1</version><dependencies>" + deps +
        "</dependencies></project>")
    subprocess.run(["mvn", "-q", "-B", "-f", os.path.join(md, "pom.xml"), DEP_PLUGIN, "-Dexcludes=*"],
                   capture_output=True, text=True)
    res = {}
    for g, a in gas:
        f = os.path.join(M2, g.replace(".", "/"), a, "maven-metadata-central.xml")
        try:
            res[(g, a)] = re.findall(r"<version>([^<]+)</version>", open(f).read())
        except OSError:
            res[(g, a)] = []
    return res


def platform_version(platforms, ga):
    for gav in sorted(platforms):
        packaging_guess(*gav)
        cons = module_constraints(*gav) or [(g, a, v) for (g, a), v in bom_versions(*gav).items()]
        for g, a, v in cons:
            if (g, a) == ga and v and not v.startswith("$"):
                return v
    return None


def main():
    spec_roots, boms, pins, skips = parse_spec(sys.argv[1])
    managed = {}
    for b in boms:
        managed.update(bom_versions(*b))
    rank = {"compile": 0, "provided": 1, "runtime": 2, "test": 3, "system": 4}
    # (g, a) -> [scope, version, type]; grows with what the .module files name
    roots = {}
    for sc, g, a, v, t in spec_roots:
        roots[(g, a)] = [sc, v or managed[(g, a)], t]
    pins = dict(pins)
    forced = set(pins)
    d = tempfile.mkdtemp(prefix="gen-deps-")
    info, cut, platforms, widest = {}, set(), set(), {}
    nodes = []
    for it in range(40):
        write_pom(d, [(sc, g, a, v, t) for (g, a), (sc, v, t) in roots.items()], boms, pins, cut)
        nodes = collect(d)
        if nodes and isinstance(nodes[0], tuple) and len(nodes[0]) == 4:  # range conflicts
            for g, a, lo, hi in nodes:
                v = hi or lo
                if (g, a) not in forced and ((g, a) not in pins or vkey(v) > vkey(pins[(g, a)])):
                    pins[(g, a)] = v
            sys.stderr.write(f"iteration {it}: pinned ranges {nodes}\n")
            continue
        best = {}
        def want(k, ver):
            if k not in best or vkey(ver) > vkey(best[k]):
                best[k] = ver
        for g, a, t, cl, v, scope, omitted, rest in nodes:
            for ver in [v] + re.findall(r"(?:omitted for conflict with|version managed from) ([^);\s]+)", rest):
                want((g, a), ver)
        present = {(g, a, v): scope for g, a, t, cl, v, scope, omitted, rest in nodes if not omitted}
        # the widest scope a module is asked for anywhere (a test root may also be a compile dependency)
        for g, a, t, cl, v, scope, omitted, rest in nodes:
            for sc in [scope] + re.findall(r"scope not updated to (\w+)", rest):
                if rank.get(sc, 9) < rank.get(widest.get((g, a)), 9):
                    widest[(g, a)] = sc
        fetch = [gav for gav in present if gav not in info and has_module(*gav) and not os.path.exists(
            os.path.join(M2, gav[0].replace(".", "/"), gav[1], gav[2], f"{gav[1]}-{gav[2]}.module"))]
        for gav in platforms:  # make sure their POMs are here, to see whether they have a .module
            packaging_guess(*gav)
        fetch += [gav for gav in platforms if has_module(*gav) and not os.path.exists(
            os.path.join(M2, gav[0].replace(".", "/"), gav[1], gav[2], f"{gav[1]}-{gav[2]}.module"))]
        if fetch:
            fetch_modules(d, sorted(set(fetch)))
        grew = False
        for gav, scope in sorted(present.items()):
            if gav not in info:
                info[gav] = module_info(*gav)
            mi = info[gav]
            if mi is None:
                continue  # POM only: Maven expands it
            keep, deps, plats = mi
            # Gradle reads the .module, not the POM: cut the POM's children, add the .module's
            cut.add(gav[:2])
            platforms.update(plats)
            for g, a, v in deps:
                if v is None:  # the version comes from a platform (BOM) it also depends on
                    v = best.get((g, a)) or platform_version(platforms, (g, a))
                    if v is None:
                        sys.stderr.write(f"  WARNING no version for {g}:{a} (needed by {gav[0]}:{gav[1]})\n")
                        continue
                want((g, a), v)
                r = roots.get((g, a))
                if r is None:
                    roots[(g, a)] = [scope, v, None]
                    grew = True
                elif rank[scope] < rank[r[0]]:
                    r[0] = scope
                    grew = True
        # Gradle aligns versions through dependencyConstraints (of the modules and their platforms)
        for gav in list(present) + sorted(platforms):
            cons = module_constraints(*gav)
            if not cons and gav in platforms:  # a BOM without a .module: its dependencyManagement
                cons = [(g, a, v) for (g, a), v in bom_versions(*gav).items() if v and not v.startswith("$")]
            for cg, ca, cv in cons:
                if (cg, ca) in best:
                    want((cg, ca), cv)
        # the registry may lack a version: take the lowest listed one above it
        missing = sorted(k for k, v in best.items()
                         if (k[0], k[1], v) in present and not os.path.exists(pom_path(k[0], k[1], v)))
        if missing:
            avail = available_versions(d, missing)
            for k in missing:
                up = sorted((x for x in avail[k] if vkey(x) >= vkey(best[k])
                             and not re.search(r"(?i)alpha|beta|rc|dev|snapshot", x)), key=vkey)
                if up:
                    sys.stderr.write(f"  {k[0]}:{k[1]}:{best[k]} not served, taking {up[0]}\n")
                    best[k] = up[0]
                    forced.discard(k)
                else:
                    sys.stderr.write(f"  WARNING {k[0]}:{k[1]}:{best[k]} not served and nothing newer\n")
        changed = grew
        for k, v in best.items():
            if k not in forced and pins.get(k) != v:
                pins[k] = v
                changed = True
        for k, r in roots.items():
            if k in pins and r[1] != pins[k]:
                r[1] = pins[k]
                changed = True
            if k in widest and rank[widest[k]] < rank[r[0]]:
                r[0] = widest[k]
                changed = True
        sys.stderr.write(f"iteration {it}: {len(present)} artifacts, changed={changed}\n")
        if not changed:
            break
    final = {}
    for g, a, t, cl, v, scope, omitted, rest in nodes:
        if omitted or (g, a) in skips:
            continue
        mi = info.get((g, a, v))
        if mi is not None and not mi[0]:
            continue  # a multiplatform root holds no classes: its -android/-jvm module does
        k = (g, a, cl)
        if rank.get(widest.get((g, a)), 9) < rank[scope]:
            scope = widest[(g, a)]
        if k not in final or rank[scope] < rank[final[k][1]]:
            final[k] = (v, scope)
    print("<!-- generated by tools/gen-deps.py: every node of the graph, flat, no transitive resolution -->")
    for (g, a, cl), (v, scope) in sorted(final.items()):
        pk = packaging(g, a, v)
        if pk == "pom":  # nothing to put on a class path (e.g. kotlin-stdlib-common 2.x)
            continue
        t = "aar" if pk == "aar" else "jar"
        print(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
              + (f"<classifier>{cl}</classifier>" if cl else "")
              + (f"<type>{t}</type>" if t != "jar" else "")
              + (f"<scope>{scope}</scope>" if scope != "compile" else "")
              + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
              + "</dependency>")


if __name__ == "__main__":
    main()
