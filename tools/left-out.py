#!/usr/bin/env python3
"""Rewrite the README's "Files left out" list: every file of src/main/java that the build does not
compile (build/*.include, build/*.exclude), with the reason that build/*.reasons.tsv give for it
(a path or a folder prefix, a tab, the reason); else "not yet in the build"."""
import os, re, fnmatch
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(top, "src", "main", "java")


def patterns(suffix):
    out = []
    for f in sorted(os.listdir(os.path.join(top, "build"))):
        if f.endswith(suffix):
            for line in open(os.path.join(top, "build", f)):
                line = line.strip()
                if line and not line.startswith("#"):
                    out.append(ant_regex(line))
    return out


def ant_regex(p):
    if p.endswith("/"):
        p += "**"
    rx, i = "", 0
    while i < len(p):
        if p.startswith("**/", i):
            rx += "(?:.*/)?"; i += 3
        elif p.startswith("**", i):
            rx += ".*"; i += 2
        elif p[i] == "*":
            rx += "[^/]*"; i += 1
        elif p[i] == "?":
            rx += "[^/]"; i += 1
        else:
            rx += re.escape(p[i]); i += 1
    return re.compile(rx + "$")


inc, exc = patterns(".include"), patterns(".exclude")
reasons = []
for rname in sorted(f for f in os.listdir(os.path.join(top, "build")) if f.endswith("reasons.tsv")):
    for line in open(os.path.join(top, "build", rname)):
        if line.strip() and not line.startswith("#"):
            k, v = line.rstrip("\n").split("\t", 1)
            reasons.append((k, v))
rows = []
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if any(r.match(rel) for r in inc) and not any(r.match(rel) for r in exc):
            continue
        why = next((v for k, v in reasons if rel == k or rel.startswith(k.rstrip("/") + "/") or (not k.endswith((".kt", ".java", "/")) and rel.startswith(k))), None)
        if why is None:
            why = "a decompiled copy of generated code (kapt or the Compose compiler makes it)" if any(r.match(rel) for r in patterns("generated.exclude")) and any(r.match(rel) for r in inc) else "not yet in the build"
        rows.append((rel, why))
rows.sort()
body = [f"{len(rows)} of the files under src/main/java are not compiled; each with its reason:", ""]
for rel, why in rows:
    body.append(f"- `{rel}`: {why}")
readme = os.path.join(top, "README.md")
txt = open(readme).read()
txt = re.sub(r"(<!-- left-out:begin -->\n).*?(<!-- left-out:end -->)", lambda m: m.group(1) + "\n".join(body) + "\n" + m.group(2), txt, flags=re.S)
open(readme, "w").write(txt)
print(f"{len(rows)} files left out")
