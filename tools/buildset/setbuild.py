#!/usr/bin/env python3
"""usage: python3 tools/buildset/setbuild.py SETFILE [POM] : writes the build set (closure.py's output) into the
<includes> of maven-compiler-plugin in pom.xml."""
import sys, re
paths = [l.strip() for l in open(sys.argv[1]) if l.strip()]
inc = []
for p in sorted(paths):
    for root in ('src/main/java/', 'stubs/src/main/java/'):
        if p.startswith(root):
            # '$' becomes '?': Maven reads '$$' in the POM as one '$', so X$$ViewBinder would match nothing
            inc.append('            <include>%s</include>' % p[len(root):].replace('$', '?'))
POM = sys.argv[2] if len(sys.argv) > 2 else 'pom.xml'
pom = open(POM).read()
pom = re.sub(r'(            <include>\*\*/R\.java</include>\n)(.*?)(          </includes>)',
             lambda m: m.group(1) + ('\n'.join(inc) + '\n' if inc else '') + m.group(3), pom.replace('BUILDSET\n', ''), flags=re.S)
open(POM, 'w').write(pom)
print(len(inc), 'classes in the build set')
