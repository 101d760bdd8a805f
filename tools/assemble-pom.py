#!/usr/bin/env python3
"""Put tools/deps.xml (the output of tools/gen-deps.py) between the deps markers of pom.xml."""
import os, re
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
pom = os.path.join(top, "pom.xml")
deps = "\n".join("    " + l for l in open(os.path.join(top, "tools", "deps.xml")).read().strip().split("\n"))
txt = open(pom).read()
txt = re.sub(r"(<!-- deps:begin[^\n]*-->\n).*?(    <!-- deps:end -->)", lambda m: m.group(1) + deps + "\n" + m.group(2), txt, flags=re.S)
open(pom, "w").write(txt)
