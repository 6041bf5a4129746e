"""Rewrites an AAR's res/ folder in place so that Debian's aapt (aapt 1, framework API 29) links it:
drops folders for API levels past 29, expands <macro>s, writes <id> as <item type="id">, drops
`format` on redeclared android: attrs, writes a percent <dimen> as <item type="dimen">, and
makes @id/x in layouts @+id/x."""
import os, re, shutil, sys

root = sys.argv[1]
for d in os.listdir(root):
    m = re.search(r'-v(\d+)$', d)
    if m and int(m.group(1)) > 29:
        shutil.rmtree(os.path.join(root, d))

files = [os.path.join(dp, f) for dp, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
texts = {f: open(f, encoding='utf-8').read() for f in files}
macros = {}
for f, t in texts.items():
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
        macros[name] = value
for f, t in texts.items():
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', t)
    s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', s)
    s = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', s)
    s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
    s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    if '/layout' in f:
        s = re.sub(r'"@id/', '"@+id/', s)
    if s != t:
        open(f, 'w', encoding='utf-8').write(s)
