"""Writes R.java for the app package from aapt's R.txt, and for each library package one R.java with
only the names of that library's R.txt, each with the app's value (a library styleable entry for an
android: attribute that framework API 29 lacks takes the index of its own attribute of that name)."""
import collections, os, sys

out, app_pkg, app_txt = sys.argv[1], sys.argv[2], sys.argv[3]
libs = sys.argv[4:]  # pairs: package R.txt

def read(path):
    rows = collections.OrderedDict()
    for line in open(path, encoding='utf-8'):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            rows[(parts[1], parts[2])] = (parts[0], parts[3])
    return rows

def write(pkg, rows):
    by_type = collections.OrderedDict()
    for (typ, name), (jtype, value) in rows.items():
        by_type.setdefault(typ, []).append((jtype, name, value))
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w', encoding='utf-8') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, fields in by_type.items():
            f.write('  public static final class %s {\n' % typ)
            for jtype, name, value in fields:
                if jtype == 'int[]':
                    value = '{' + value.strip('{} ') + '}'
                f.write('    public static final %s %s = %s;\n' % (jtype, name, value))
            f.write('  }\n')
        f.write('}\n')

app = read(app_txt)
write(app_pkg, app)
for pkg, txt in zip(libs[::2], libs[1::2]):
    if pkg == app_pkg:
        continue
    rows = collections.OrderedDict()
    for key in read(txt):
        typ, name = key
        if key in app:
            rows[key] = app[key]
        elif typ == 'styleable' and '_android_' in name and (typ, name.replace('_android_', '_')) in app:
            rows[key] = app[(typ, name.replace('_android_', '_'))]
    write(pkg, rows)
