#!/usr/bin/env python3
"""left-out-gen.py SETFILE [CLOSURE_LOG] > left-out.md : every file of src/main/java that is not in the build
set (closure.py --real-r --prune-older output), each with why: an older second copy (of which class), the
ButterKnife 7 binder of a class that is out, a reason written down below, or the first compile error that
took it out (following "cannot find symbol class X" to the file of X). Run from /work/main."""
import os, re, sys, collections

SET = set(l.strip() for l in open(sys.argv[1]) if l.strip())
LOG = sys.argv[2] if len(sys.argv) > 2 else os.environ.get('CLOSURE_LOG', 'target/closure-errors.txt')
ROOT = 'src/main/java/'
APP = 'com/melvodex/app/'

# Reasons that the compiler log does not tell (older classes left out on purpose).
MANUAL = {
    'ui/worthiness/WorthinessDetailFragment.java':
        'older worthiness-detail fragment that nothing opens; it needs com.melvodex.app.adapter.WorthinessDetailAdapter, '
        'an older adapter that is not in the tree. The current worthiness.adapter.WorthinessDetailAdapter works on another '
        'row model (comments are CommentCase rows, no comment-count row, other listener), so pointing it there is more than '
        'a small mend.',
}

older = set(l.strip() for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'older.txt')) if l.strip())
files = []
for d, _, fs in os.walk(ROOT):
    files += [os.path.join(d, f) for f in fs if f.endswith('.java')]
files.sort()


def fq(f):
    return f[len(ROOT):-5].replace('/', '.')


def short(f):
    return f[len(ROOT + APP):] if f.startswith(ROOT + APP) else f[len(ROOT):]


byname = collections.defaultdict(list)
for f in files:
    byname[os.path.basename(f)].append(f)

# first failing iteration and its errors, per file
first = {}
chunks = open(LOG, encoding='utf-8', errors='replace').read().split('=== iteration ')
for ch in chunks[1:]:
    it = int(ch.split('\n', 1)[0])
    lines = ch.split('\n')
    for i, l in enumerate(lines):
        m = re.match(r'^(\S+\.java):(\d+): error: (.*)', l)
        if not m:
            continue
        f = os.path.relpath(m.group(1))
        if f not in first:
            first[f] = (it, [])
        if first[f][0] == it:
            sym = ''
            for x in lines[i + 1:i + 4]:
                if x.strip().startswith('symbol:'):
                    sym = x.strip()
            first[f][1].append((m.group(3).strip(), sym))


def resolve(f, name):
    """File that simple name `name` means inside file f (explicit import, same package, or wildcard)."""
    t = open(f, encoding='utf-8', errors='replace').read()
    m = re.search(r'^import\s+([\w.]+)\.%s\s*;' % re.escape(name), t, re.M)
    if m:
        p = ROOT + m.group(1).replace('.', '/') + '/' + name + '.java'
        return p if os.path.exists(p) else None
    p = os.path.join(os.path.dirname(f), name + '.java')
    if os.path.exists(p):
        return p
    for w in re.findall(r'^import\s+([\w.]+)\.\*\s*;', t, re.M):
        p = ROOT + w.replace('.', '/') + '/' + name + '.java'
        if os.path.exists(p):
            return p
    return None


def twin(f):
    """Built file with the same simple name, if any."""
    for g in byname[os.path.basename(f)]:
        if g != f and g in SET:
            return g
    return None


def current_of(f):
    for g in byname[os.path.basename(f)]:
        if g != f and g not in older:
            return g
    return None


def reason(f):
    s = short(f)
    if s in MANUAL:
        return MANUAL[s]
    m = re.match(r'(.*?)((\$[^/]*)?)\$\$ViewBinder\.java$', f)
    if m:
        owner = m.group(1) + '.java'
        if owner not in SET:
            return 'ButterKnife 7 binder of %s, which is left out' % fq(owner).split('com.melvodex.app.')[-1]
    if f in older:
        c = current_of(f)
        return 'older second copy of %s%s' % (fq(c) if c else '?', '' if (c and c in SET) else ' (current copy not built yet)')
    t = twin(f)
    if t:
        return 'second copy of %s, which is built' % fq(t)
    it, errs = first.get(f, (None, []))
    if not errs:
        return 'no compile error logged for it (a file added after the closure run started?)'
    for msg, sym in errs:
        mm = re.search(r'symbol:\s+class (\w+)', sym)
        if mm and it > 1:
            g = resolve(f, mm.group(1))
            if g and g not in SET:
                return 'needs %s, which is left out' % fq(g)
    msg, sym = errs[0]
    return 'does not compile: %s%s' % (msg, (' (' + sym + ')') if sym else '')


out = [f for f in files if f not in SET]
groups = collections.OrderedDict([('older', []), ('binder', []), ('manual', []), ('needs', []), ('root', []), ('other', [])])
for f in out:
    r = reason(f)
    k = ('older' if ('second copy' in r) else 'binder' if r.startswith('ButterKnife 7 binder') else
         'manual' if short(f) in MANUAL else 'needs' if r.startswith('needs ') else
         'root' if r.startswith('does not compile') else 'other')
    groups[k].append((short(f), r))

titles = {'older': 'Second copies (an older version of a class whose current copy stands elsewhere)',
          'binder': 'ButterKnife 7 binders of left-out classes',
          'manual': 'Older classes left out on purpose',
          'needs': 'Left out because a class they need is left out',
          'root': 'Left out because they do not compile yet',
          'other': 'Other'}
print('# Files of src/main/java left out of the build\n')
print('%d of %d files of src/main/java are outside the build set (closure.py --real-r --prune-older); '
      'paths are under src/main/java/com/melvodex/app/.\n' % (len(out), len(files)))
print('The tree holds the current version and, in the same folders, classes of older versions. Where a class '
      'stands twice only the current copy is built; the older copies (listed in tools/buildset/older.txt) stay '
      'out unless a built class needs them, and their ButterKnife 7 binders go with them. Older screens that are '
      'no second copy (ui/community/*, ui/huati/HuatiActivity, publish/PublishActivity, ui/home/HomeFragment, '
      'ui/ydtcase/CaseListActivity, CaseFilterActivity, ...) are built with their X$$ViewBinder, pointed at the '
      'current types where the older ones no longer fit. Regenerate with '
      '`python3 tools/buildset/left-out-gen.py SETFILE CLOSURE_LOG` after closure.py.\n')
for k, items in groups.items():
    if not items:
        continue
    print('## %s (%d)\n' % (titles[k], len(items)))
    for s, r in items:
        print('- `%s`: %s' % (s, r))
    print()
