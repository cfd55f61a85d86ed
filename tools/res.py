#!/usr/bin/env python3
"""Resource step of the build (run by Maven in generate-sources): python3 tools/res.py <target dir>

1. Runs aapt (v1) once on src/main/AndroidManifest.xml + src/main/res + the res of every AAR unpacked
   under <target>/aar/*/, giving <target>/resources.ap_ and one R.java per package in
   <target>/generated-sources/r (the app, each AAR manifest's package, and EXTRA below).
2. aapt v1 insists that type 0x01 is attr, but the code uses anim ids 0x7f01xxxx. So public.xml pins anim
   to 0x04 and here the type ids 0x01 and 0x04 of package 0x7f are swapped everywhere: in resources.arsc
   (typeSpec/type chunk ids, the type-name pool order, resource references in values and bags, bag parents
   and bag keys), in every compiled XML of the .ap_ (resource-id map, typed attribute values) and in the
   R.java files. Within each type the entry order is unchanged, so sorted attribute lists stay sorted.
3. Writes <target>/test-classes/com/android/tools/test_config.properties for Robolectric.
Skips 1-2 when the .ap_ is newer than every input.
"""
import os, re, shutil, struct, subprocess, sys, zipfile

EXTRA = ["com.mopub.rateus", "com.musicplayer.themeplayer.musicgoto", "com.wang.avi", "com.jaygoo.widget"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
A, B = 0x01, 0x04  # type ids to swap (attr from aapt <-> anim pinned in public.xml)


def swid(v):  # swap the type byte of an app resource id (0x7fTTEEEE)
    t = v >> 16 & 0xFF
    return v & 0xFF00FFFF | (B if t == A else A) << 16 if v >> 24 == 0x7F and t in (A, B) else v


def fix32(b, o):
    struct.pack_into("<I", b, o, swid(struct.unpack_from("<I", b, o)[0]))


def fixval(b, o):  # Res_value {u16 size, u8 0, u8 dataType, u32 data}: reference/attribute types
    if b[o + 3] in (1, 2, 7, 8):
        fix32(b, o + 4)


def chunks(b, o, end):
    while o < end:
        t, h, sz = struct.unpack_from("<HHI", b, o)
        yield o, t, h
        o += sz


def pool_str(b, sp, i):  # string at offset-table slot i of the short-string pool at sp
    s = sp + struct.unpack_from("<I", b, sp + 20)[0] + struct.unpack_from("<I", b, i)[0]
    if b[sp + 17] & 1:  # UTF-8: char count, byte count, bytes
        return b[s + 2:s + 2 + b[s + 1]].decode()
    return b[s + 2:s + 2 + 2 * struct.unpack_from("<H", b, s)[0]].decode("utf-16-le")


def arsc(data):
    b = bytearray(data)
    for p, t, h in chunks(b, 12, len(b)):
        if t != 0x200 or struct.unpack_from("<I", b, p + 8)[0] != 0x7F:
            continue
        sp = p + struct.unpack_from("<I", b, p + 268)[0]  # type-name string pool: index = type id - 1
        o = sp + struct.unpack_from("<H", b, sp + 2)[0]
        ia, ib = o + 4 * (A - 1), o + 4 * (B - 1)
        assert [pool_str(b, sp, i) for i in (ia, ib)] == ["attr", "anim"], "public.xml must pin anim to 0x7f04...."
        b[ia:ia + 4], b[ib:ib + 4] = b[ib:ib + 4], b[ia:ia + 4]
        b[sp + 16] &= 0xFE  # no longer sorted
        for c, ct, ch in chunks(b, p + h, p + struct.unpack_from("<I", b, p + 4)[0]):
            if ct not in (0x201, 0x202):  # type / typeSpec
                continue
            b[c + 8] = {A: B, B: A}.get(b[c + 8], b[c + 8])
            if ct == 0x202:
                continue
            assert not b[c + 9] & 1, "sparse type chunk"
            n, start = struct.unpack_from("<II", b, c + 12)
            for off in struct.unpack_from("<%dI" % n, b, c + ch):
                if off == 0xFFFFFFFF:
                    continue
                e = c + start + off
                size, flags = struct.unpack_from("<HH", b, e)
                if flags & 1:  # bag: parent, count, then {key attr, Res_value}
                    fix32(b, e + 8)
                    for i in range(struct.unpack_from("<I", b, e + 12)[0]):
                        fix32(b, e + size + 12 * i)
                        fixval(b, e + size + 12 * i + 4)
                else:
                    fixval(b, e + size)
    return bytes(b)


def axml(data):
    b = bytearray(data)
    for o, t, h in chunks(b, 8, len(b)):
        if t == 0x180:  # resource-id map
            for i in range(o + h, o + struct.unpack_from("<I", b, o + 4)[0], 4):
                fix32(b, i)
        elif t == 0x102:  # start element: attributes {ns, name, raw, Res_value}
            x = o + h
            start, size, n = struct.unpack_from("<HHH", b, x + 8)
            for i in range(n):
                fixval(b, x + start + size * i + 12)
        elif t == 0x104:  # CDATA
            fixval(b, o + h + 4)
    return bytes(b)


def swap_apk(src, dst):
    with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst, "w") as zo:
        for info in zi.infolist():  # same names, order and compression (resources.arsc stays stored)
            data = zi.read(info)
            if info.filename == "resources.arsc":
                data = arsc(data)
            elif data[:4] == b"\x03\x00\x08\x00":
                data = axml(data)
            zo.writestr(info, data)


def swap_r(rdir):
    pat = re.compile(r"0x7f0([14])([0-9a-f]{4})\b")
    for d, _, fs in os.walk(rdir):
        for f in fs:
            p = os.path.join(d, f)
            s = open(p).read()
            open(p, "w").write(pat.sub(lambda m: "0x7f0%s%s" % ("4" if m[1] == "1" else "1", m[2]), s))


def newest(paths):
    m = 0
    for p in paths:
        for d, _, fs in os.walk(p):
            m = max([m, os.path.getmtime(d)] + [os.path.getmtime(os.path.join(d, f)) for f in fs])
    return max([m] + [os.path.getmtime(p) for p in paths if os.path.isfile(p)])


def main(target):
    base = os.getcwd()
    manifest, res, assets = (os.path.join(base, "src/main", x) for x in ("AndroidManifest.xml", "res", "assets"))
    apk, rdir, aars = os.path.join(target, "resources.ap_"), os.path.join(target, "generated-sources/r"), os.path.join(target, "aar")
    libs = sorted(d for d in (os.path.join(aars, x) for x in os.listdir(aars)) if os.path.isdir(d))
    if not (os.path.exists(apk) and os.path.isdir(rdir) and os.path.getmtime(apk) > newest(
            [manifest, res, assets, __file__] + libs)):
        pkgs, cmd = [], ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-S", res]
        for d in libs:
            pkgs += re.findall(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read())[:1]
            if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
                cmd += ["-S", os.path.join(d, "res")]
        if os.path.isdir(assets):
            cmd += ["-A", assets]
        shutil.rmtree(rdir, ignore_errors=True)
        os.makedirs(rdir)
        cmd += ["-I", FRAMEWORK, "-J", rdir, "-F", apk + ".tmp",
                "--extra-packages", ":".join(sorted(set(pkgs)) + EXTRA)]
        r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
        if r.returncode:
            sys.exit("aapt failed:\n" + r.stdout)
        swap_apk(apk + ".tmp", apk)
        os.remove(apk + ".tmp")
        swap_r(rdir)
    cfg = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.torbetia.mp3music\n"
                % (manifest, apk))


if __name__ == "__main__":
    main(os.path.abspath(sys.argv[1]))
