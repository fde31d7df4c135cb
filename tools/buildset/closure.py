"""The build set: the largest set of source files that compiles on its own (closed upward).
usage (from the project's root, after `mvn -B generate-sources`): python3 tools/buildset/closure.py [--prune-older] > set.txt
It compiles src/main/java and stubs/src/main/java with aapt's R (target/generated-sources/r) and no source path,
drops every file with an error, and repeats. --prune-older leaves out the older second copies (older.txt) that no
other built class needs. Each iteration's errors go to $CLOSURE_LOG (default target/closure-errors.txt)."""
import subprocess, sys, os, re, tempfile
sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from closure_cp import classpath
CP = classpath()
roots = ['src/main/java', 'stubs/src/main/java']
files = []
for r in roots:
    for d, _, fs in os.walk(r):
        files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
extra = []
for d, _, fs in os.walk(os.environ.get('BUILD_DIR', 'target') + '/generated-sources/r'):
    extra += [os.path.join(d, f) for f in fs if f.endswith('.java')]
LOG = os.environ.get('CLOSURE_LOG', 'target/closure-errors.txt')
out = tempfile.mkdtemp()

def closure(cur):
    cur = set(cur)
    it = 0
    while True:
        it += 1
        argf = os.path.join(out, 'args')
        open(argf, 'w').write('\n'.join(sorted(cur) + extra))
        p = subprocess.run(['javac', '-d', os.path.join(out, 'c'), '-cp', CP, '-proc:none', '-nowarn', '-encoding', 'UTF-8',
                            '-source', '8', '-target', '8', '-Xmaxerrs', '1000000', '-XDshould-stop.ifError=FLOW', '-implicit:none', '-sourcepath', '', '@' + argf],
                           capture_output=True, text=True)
        with open(LOG, 'a') as log:
            log.write('=== iteration %d\n' % it + p.stderr)
        bad = set()
        for line in p.stderr.splitlines():
            m = re.match(r'^(\S+\.java):\d+: error:', line)
            if m:
                bad.add(os.path.relpath(m.group(1)))
        print('  iteration %d: %d files, %d with errors' % (it, len(cur), len(bad & cur)), file=sys.stderr)
        if not (bad & cur):
            if p.returncode != 0:
                sys.stderr.write(p.stderr[-3000:])
            return cur
        cur -= bad

open(LOG, 'w').close()
S = closure(files)
if '--prune-older' in sys.argv:
    older = set(l.strip() for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'older.txt')) if l.strip())
    removed = older & S
    def owner(f):  # binder file -> its class file
        m = re.match(r'(.*?/)([^/$]+)(\$[^/]*)?(\$\$ViewBinder|_ViewBinding)\.java$', f)
        return m and m.group(1) + m.group(2) + '.java'
    def simple(f):
        return os.path.basename(f)[:-5]
    def pkg(f):
        return os.path.dirname(f).replace('src/main/java/', '').replace('/', '.')
    while True:
        S2 = closure(S - removed)
        lost = [f for f in S - removed - S2 if owner(f) not in removed]
        print('prune: %d older removed, %d others lost' % (len(removed), len(lost)), file=sys.stderr)
        if not lost:
            S = S2
            break
        back = set()
        for f in lost:
            t = open(f, encoding='utf-8', errors='replace').read()
            for o in removed:
                n = simple(o)
                if re.search(r'\b%s\b' % re.escape(n), t) and (pkg(o) == pkg(f) or (pkg(o) + '.' + n) in t):
                    back.add(o)
        if not back:
            S = S2
            print('prune: could not explain losses: %s' % lost[:10], file=sys.stderr)
            break
        removed -= back
for f in sorted(S):
    print(f)
