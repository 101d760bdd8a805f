#!/usr/bin/env python3
"""Rewrite the README's "Files left out" list: every file of src/main/java that the build does not
compile (build/*.include, build/*.exclude), by part (../shared/parts.tsv), with the reason that
build/Pn.reasons.tsv give for it (a path or a folder prefix, a tab, the reason); else "not yet in the
build: part Pn"."""
import os, re, fnmatch, subprocess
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
parts = {}
tsv = os.path.join(top, "..", "shared", "parts.tsv")
if os.path.isfile(tsv):
    for line in open(tsv):
        p, path = line.rstrip("\n").split("\t")
        parts[path] = p
# a file moved or renamed since the first commit keeps the part of its first path
first = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=top, capture_output=True, text=True).stdout.split()
if first:
    moves = subprocess.run(["git", "diff", "-M", "--name-status", first[0], "--", "src/main/java"], cwd=top, capture_output=True, text=True).stdout
    for line in moves.splitlines():
        f = line.split("\t")
        if f[0].startswith("R") and os.path.relpath(f[1], "src/main/java") in parts:
            parts[os.path.relpath(f[2], "src/main/java")] = parts[os.path.relpath(f[1], "src/main/java")]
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
            why = "a decompiled copy of generated code (kapt or the Compose compiler makes it)" if any(r.match(rel) for r in patterns("generated.exclude")) and any(r.match(rel) for r in inc) else f"not yet in the build: part {parts.get(rel, '?')}"
        rows.append((parts.get(rel, "?"), rel, why))
rows.sort(key=lambda r: (int(r[0][1:]) if r[0][1:].isdigit() else 99, r[1]))
body = [f"{len(rows)} of the files under src/main/java are not compiled; each with its reason:", ""]
for p, rel, why in rows:
    body.append(f"- {p} `{rel}`: {why}")
readme = os.path.join(top, "README.md")
txt = open(readme).read()
txt = re.sub(r"(<!-- left-out:begin -->\n).*?(<!-- left-out:end -->)", lambda m: m.group(1) + "\n".join(body) + "\n" + m.group(2), txt, flags=re.S)
open(readme, "w").write(txt)
print(f"{len(rows)} files left out")
