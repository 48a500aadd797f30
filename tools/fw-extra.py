#!/usr/bin/env python3
"""Writes tools/fw-extra.xml: the public framework resources newer than API 29 (framework-res.apk) that the
library resources link against, with their real ids read from android-all's android.R classes.
Run by hand after adding a library whose resources name such a resource:
  python3 tools/fw-extra.py <android-all.jar>   (loops aapt2 link on the errors until none is left)"""
import os, re, subprocess, sys, tempfile
HERE = os.path.dirname(os.path.abspath(__file__)); BASE = os.path.dirname(HERE)
jar = sys.argv[1]
tmp = tempfile.mkdtemp()
subprocess.run(['unzip', '-qq', '-o', jar, 'android/R$*.class', '-d', tmp], check=True)
ids = {}
for cls in os.listdir(os.path.join(tmp, 'android')):
    t = cls[2:-6]
    out = subprocess.run(['javap', '-constants', '-cp', tmp, 'android.R$' + t], capture_output=True, text=True).stdout
    for n, v in re.findall(r'static final int (\w+) = (-?\d+);', out):
        ids[(t, n)] = int(v) & 0xffffffff
XML = os.path.join(HERE, 'fw-extra.xml')
VAL = {'attr': '<attr name="{n}"/>', 'color': '<color name="{n}">#ff808080</color>', 'dimen': '<dimen name="{n}">0dp</dimen>',
       'style': '<style name="{n}"/>', 'string': '<string name="{n}"></string>', 'bool': '<bool name="{n}">false</bool>',
       'integer': '<integer name="{n}">0</integer>', 'id': '<item type="id" name="{n}"/>'}
have = {}
if os.path.exists(XML):
    for t, n, i in re.findall(r'<public type="(\w+)" name="([\w.]+)" id="0x(\w+)"/>', open(XML).read()):
        have[(t, n)] = int(i, 16)
def write():
    body = '\n'.join('  ' + VAL[t].format(n=n) + f'\n  <public type="{t}" name="{n}" id="0x{i:08x}"/>' for (t, n), i in sorted(have.items()))
    open(XML, 'w').write('<resources>\n' + body + '\n</resources>\n')
while True:
    write()
    r = subprocess.run(['bash', os.path.join(HERE, 'android-prep.sh'), BASE], capture_output=True, text=True)
    miss = set(re.findall(r'resource android:(\w+)/([\w.]+) (?:not found|is private)', r.stdout + r.stderr))
    new = {(t, n): ids[(t, n.replace('.', '_'))] for t, n in miss if (t, n.replace('.', '_')) in ids and (t, n) not in have}
    if not new:
        print(r.stdout[-3000:] + r.stderr[-3000:]); break
    have.update(new); print('fw-extra: +%d' % len(new))
